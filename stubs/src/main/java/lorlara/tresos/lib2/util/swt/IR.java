// Stand-in for the host tool's API: a piece of work that may throw.
package lorlara.tresos.lib2.util.swt;

public interface IR {
    void r() throws Exception;
}
