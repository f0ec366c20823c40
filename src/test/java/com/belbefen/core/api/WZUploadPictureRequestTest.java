/*
 * Uploads a small file through WZUploadPictureRequest to the shared test Backend, once as a
 * picture and once as an avatar. It checks the endpoint each one uses, that a picture id comes
 * back, and that the stored bytes can be read back from Backend.
 */
package com.belbefen.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbefen.core.TestLooper;
import com.wz.weizi.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WZUploadPictureRequestTest {

    @BeforeClass
    public static void backend() throws Exception {
        // ensureStarted is called once before any test in this class.
        Backend.ensureStarted();
    }

    /**
     * Runs one upload, waits for the handler's first code and requires it to be OK.
     */
    private static WZUploadPictureRequest upload(Activity activity, File file, boolean avatar) throws Exception {
        RecordingHandler handler = new RecordingHandler();
        WZUploadPictureRequest request = new WZUploadPictureRequest(activity, handler);
        request.setFile(file);
        request.setAvatar(avatar);
        request.start();
        TestLooper.waitUntil("upload", () -> handler.codes.size() > 0);
        assertEquals(WZHttpHandler.OK, (int) handler.codes.get(0));
        return request;
    }

    @Test
    public void picturesAndAvatarsUploadAndAreServedBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        // The content mixes ASCII and multibyte text, so the round trip is checked byte for byte.
        Files.write(file.toPath(), "picture bytes 照片".getBytes("UTF-8"));

        WZUploadPictureRequest picture = upload(activity, file, false);
        assertTrue(picture.getUrlString(), picture.getUrlString().endsWith("/upload-pic/fileName"));
        assertTrue(picture.response.pictureId.length() > 0);
        // The host part of the returned image URL is stripped to get the path that Backend.get
        // reads.
        assertEquals("picture bytes 照片", Backend.get(picture.response.imgUrl.replace("http://img.cdn.example:7890/", "")));

        WZUploadPictureRequest avatar = upload(activity, file, true);
        assertTrue(avatar.getUrlString(), avatar.getUrlString().endsWith("/upload-avatar/fileName"));
        // Two uploads of the same file must get different ids.
        assertTrue(!avatar.response.pictureId.equals(picture.response.pictureId));
    }
}
