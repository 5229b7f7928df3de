/*
 * Stand-in for the native library "sqliteX" (libsqliteX.so) of the SQLite Android bindings
 * (org.sqlite.database), which PelravoApplication loads in attachBaseContext. Empty on purpose:
 * the Java stand-ins in stubs/java/org/sqlite hand every call on to android.database.sqlite, so
 * nothing native is needed; this exists only so System.loadLibrary("sqliteX") succeeds.
 */
