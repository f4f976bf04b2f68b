package com.android.camera.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UriImageTest {

  private static File png(Context context, String name, int width, int height) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    File file = new File(context.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  @Test
  public void decodesFileUriSampledWithinMaxPixels() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Uri small = Uri.fromFile(png(context, "small.png", 40, 30));
    Image image = new UriImage(null, context.getContentResolver(), small);
    Bitmap bitmap = image.decodeBitmap(320, 196608);
    assertNotNull(bitmap);
    assertEquals(40, bitmap.getWidth());
    assertEquals(30, bitmap.getHeight());
    assertEquals(small.getPath(), image.getPath());

    // 800 x 600 is above 196608 pixels, so the thumbnail comes out sampled down to 400 x 300.
    Uri big = Uri.fromFile(png(context, "big.png", 800, 600));
    Bitmap thumbnail = new UriImage(null, context.getContentResolver(), big).thumbnailBitmap(true);
    assertEquals(400, thumbnail.getWidth());
    assertTrue(thumbnail.getWidth() * thumbnail.getHeight() <= 196608);

    Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.png"));
    assertNull(new UriImage(null, context.getContentResolver(), missing).decodeBitmap(320, 196608));
  }
}
