/*
 * Stand-in for the maker's resource decoder (oms.mmc SDK, not served). The maker's encoding of its
 * downloaded resources is not rebuilt: the stand-in server's files are plain, so the stream hands
 * their bytes on as they are.
 */
package oms.mmc.codec;

import java.io.FilterInputStream;
import java.io.InputStream;

public class DecodingInputStream extends FilterInputStream {
    public DecodingInputStream(Object key, InputStream in) {
        super(in);
    }
}
