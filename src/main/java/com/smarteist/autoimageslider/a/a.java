/*
 * The constructor builds a d.a, then builds a c.a from that object's b() result with this as the
 * callback. The callback a(value) passes the value to the d.a's g, then notifies the listener if
 * one is set.
 */
package com.smarteist.autoimageslider.a;

public class a implements com.smarteist.autoimageslider.a.c.b.b.a {

    private a_2 c;
    private com.smarteist.autoimageslider.a.c.a b;
    private com.smarteist.autoimageslider.a.d.a a;

    interface a_2 {
        void a();
    }

    a(a_2 listener) {
        this.c = listener;
        // Assigned first because the next line reads this field through a.b().
        this.a = new com.smarteist.autoimageslider.a.d.a();
        this.b = new com.smarteist.autoimageslider.a.c.a(a.b(), this);
    }

    @Override
    public void a(com.smarteist.autoimageslider.a.c.c.a value) {
        a.g(value);
        if (c != null) {
            c.a();
        }
    }

    public com.smarteist.autoimageslider.a.c.a b() {
        return b;
    }

    public com.smarteist.autoimageslider.a.d.a c() {
        return a;
    }

    public com.smarteist.autoimageslider.IndicatorView.draw.data.a d() {
        return a.b();
    }
}
