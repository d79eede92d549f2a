/* Stand-in for the GifDecoder library: Glide's gifdecoder (a served package) decodes the frames and delays. */
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.keywords.Common;

public class GifDecoder {
	private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private final ArrayList<Integer> delays = new ArrayList<Integer>();

	private static class Bitmaps implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		public void release(Bitmap bitmap) {
		}

		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		public void release(byte[] bytes) {
		}

		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		public void release(int[] array) {
		}
	}

	public void Load(String dir, String fileName) throws IOException {
		StandardGifDecoder d = new StandardGifDecoder(new Bitmaps());
		d.read(Common.File.OpenInput(dir, fileName), 0);
		for (int i = 0; i < d.getFrameCount(); i++) {
			d.advance();
			frames.add(d.getNextFrame().copy(Bitmap.Config.ARGB_8888, false));
			delays.add(d.getDelay(i));
		}
	}

	public void DisposeFrames() {
		frames.clear();
		delays.clear();
	}

	public int getFrameCount() {
		return frames.size();
	}

	/** The frame's delay in ms. */
	public int Delay(int frame) {
		return delays.get(frame);
	}

	public Bitmap Frame(int frame) {
		return frames.get(frame);
	}

	/** Saves the frame as PNG ("P") or JPEG ("J") at the given quality. */
	public void SaveFrame(int frame, String dir, String fileName, String format, int quality) throws IOException {
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			frames.get(frame).compress(format.equals("P") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
		}
	}
}
