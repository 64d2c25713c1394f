package dormerix.game;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A track file as the game reads it, from a stream that may hand over fewer bytes than asked for
 * (as a packed resource can).
 */
public class TrackDataTest {
    @Test
    public void aTrackReadInShortPiecesLoadsAsAWholeOne() throws Exception {
        TrackData whole = TrackData.load(new DataInputStream(getClass().getResourceAsStream("/track_2.be")));
        TrackData pieces = TrackData.load(new DataInputStream(new FilterInputStream(getClass().getResourceAsStream("/track_2.be")) {
            public int read(byte[] b, int off, int len) throws IOException {
                // Hands over at most 3 bytes per call, so a loader that counts on one read filling
                // its buffer would go wrong here.
                return super.read(b, off, Math.min(len, 3));
            }
        }));
        // Equal fields from both streams show that the short reads were gathered in full.
        assertEquals(whole.finishLineTrackId, pieces.finishLineTrackId);
        assertEquals(whole.goldTime, pieces.goldTime);
        assertEquals(whole.backgroundBitmap, pieces.backgroundBitmap);
        assertEquals(whole.layout.segments.size(), pieces.layout.segments.size());
    }
}
