/*
 * Declares four write operations taking two, three or five strings, each able to fail with
 * NestedException.
 */
package unnamed;

public interface PropertyWriter {
    void writeKey(final String p0, final String p1) throws NestedException;

    void writeValue(final String p0, final String p1) throws NestedException;

    void writeRecord(final String p0, final String p1, final String p2, final String p3, final String p4) throws NestedException;

    void writeTriple(final String p0, final String p1, final String p2) throws NestedException;
}
