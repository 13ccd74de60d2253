// Stand-in for an obfuscated library type: a selection; a() ends it.
package c.c.b.b.p.b_2;

public interface e_2 {
    void a();
}
