/*
 * Stand-in for an unnamed, minified analytics SDK that the login module reports to (not served,
 * not identifiable): analytics is not rebuilt, so a built event or profile goes nowhere.
 */
package f.d.b.a.d;

public class a {
    public void c() {
    }

    public void e() {
    }
}
