/*
 * Reads a file's lines from last to first using a RandomAccessFile. init places the pointer on the
 * final byte, skipping one trailing newline. readLine walks back byte by byte to the previous
 * newline or the file start, then reverses the bytes it gathered. When seek is asked for a
 * negative position it sets atStart instead, and from then on readLine returns null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ReverseLineReader  {
    public boolean atStart = false;
    public boolean closed = false;
    public RandomAccessFile file = null;
    public ReverseLineReader(String filename, String type) throws IOException {
        file = new RandomAccessFile(filename, type);
        init();
    }
    private void init() throws IOException{
        if ( file.length() > 1) {
            seek(file.length()-1);
            if ((char)file.readByte() == '\n' ) {
                file.seek(file.length() -2);
            } else {
                file.seek(file.length() -1);
            }
        }
    }
    public ReverseLineReader(File the_file, String type) throws IOException {
        file = new RandomAccessFile(the_file, type);
        init();
    }
    /**
     * Example: for a file holding lines ab and cd, each ending in a newline, init starts at d. The
     * first call reads d and c, hits the newline, steps back to b and returns cd. The second call
     * reaches the start and returns ab, and a third returns null.
     */
    public String readLine() throws IOException {
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        long start = 0, getEnd = 0;
        int count = 0;
        getEnd = file.getFilePointer();
        char c = ' ';
        if (atStart || file.length() == 0) {
            return null;
        }
        while (true) {
            c = (char)file.readByte();
            if (c == '\n') {
                break;
            }
            ++count;
            sb.write(c);
            seek((getEnd)-count);
            if ((getEnd)-count < 0 ) {
                break;
            }
        }
        if (c == '\n') {
            seek(file.getFilePointer()-2);
        }
        byte[] bytes = sb.toByteArray();
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte t = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = t;
        }
        return new String(bytes);
    }
    public void seek(long at) throws IOException {
        if ((at) > file.length()-1) {
            throw new IOException();
        }
        if ((at ) < 0) {
            atStart = true;
        } else {
            atStart = false;
            file.seek(at);
        }
    }
    public void close() throws IOException {
        file.close();
    }
}
