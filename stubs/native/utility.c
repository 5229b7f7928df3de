/*
 * Stand-in for the app's native library "utility" (libutility.so), which PelravoApplication
 * loads in attachBaseContext. The original is not available. This one is empty on purpose: it
 * exists only so System.loadLibrary("utility") succeeds. It holds no getQuery and nothing that
 * decodes hidden strings, so SqliteService.getQuery stays native and unresolved (offline search
 * cannot run here).
 */
