/*
 * Stand-in for an unnamed, minified analytics SDK that the login module reports to (not served,
 * not identifiable): analytics is not rebuilt, so the builders it hands out send nothing.
 */
package f.d.b.a;

public class b {
    private static final b INSTANCE = new b();

    public static b F() {
        return INSTANCE;
    }

    public f.d.b.a.f.c.b s() {
        return new f.d.b.a.f.c.b();
    }

    public f.d.b.a.f.c.b t() {
        return new f.d.b.a.f.c.b();
    }

    public f.d.b.a.f.g.b w() {
        return new f.d.b.a.f.g.b();
    }

    public f.d.b.a.d.c.b R() {
        return new f.d.b.a.d.c.b();
    }

    public f.d.b.a.d.d.b S() {
        return new f.d.b.a.d.d.b();
    }

    public f.d.b.a.d.c.b T() {
        return new f.d.b.a.d.c.b();
    }
}
