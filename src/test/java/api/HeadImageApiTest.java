/*
 * Uploads a small PNG as the avatar while a user session is set. It then checks both sides of the
 * exchange: the parsed ImageInfo URL, and the recorded request's command, file extension, Base64
 * file content and common user id.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import account.UserSession;
import http.ApiResponse;
import testutil.Backend;

/**
 * An avatar upload goes to the stand-in as a multipart form with the session's common fields, and
 * its answer is parsed into the image it registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HeadImageApiTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void avatarUploadsAsForm() throws Exception {
        // Command 116 is answered with code 0 and a URL, which the response must carry back as its
        // ImageInfo.
        backend.answer(116, "{\"code\":0,\"data\":{\"url\":\"http://img/a.png\"}}");
        // The session's userid "5" is what the request's common block is expected to carry.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"5\",\"token\":\"t5\"}", UserInfo.class));
        File image = folder.newFile("head.png");
        // Four known bytes make the expected filestream simply their Base64 encoding.
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});

        ApiResponse response = HeadImageApi.uploadHeadImage(image.getPath());

        assertTrue(response.getMessage(), response.isSuccess());
        assertEquals("http://img/a.png", ((ImageInfo) response.getData()).getUrl());
        // The first recorded request is the upload, since nothing else is sent in this test.
        JsonObject sent = backend.server.records().get(0);
        assertEquals(116, sent.get("cmd").getAsInt());
        // The extension comes from the file name "head.png".
        assertEquals("png", sent.getAsJsonObject("params").get("fileext").getAsString());
        assertEquals(Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4}),
                sent.getAsJsonObject("params").get("filestream").getAsString());
        assertEquals("5", sent.getAsJsonObject("common").get("userid").getAsString());
    }
}
