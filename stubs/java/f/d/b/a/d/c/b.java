/*
 * Stand-in for an unnamed, minified analytics SDK that the login module reports to (not served,
 * not identifiable): analytics is not rebuilt, so a user profile builder keeps nothing.
 */
package f.d.b.a.d.c;

public class b {
    public b b(String userId) {
        return this;
    }

    public b o(String v) {
        return this;
    }

    public b n(String v) {
        return this;
    }

    public b r(String v) {
        return this;
    }

    public b p(String v) {
        return this;
    }

    public b q(String v) {
        return this;
    }

    public b f(String v) {
        return this;
    }

    public b s(String v) {
        return this;
    }

    public b i(String v) {
        return this;
    }

    public f.d.b.a.d.a a() {
        return new f.d.b.a.d.a();
    }
}
