/*
 * Shares through the Facebook share dialog from JSON the script passes, then checks the share
 * intent that was started and the result the handler logs. Results come back through
 * AppActivity.onActivityResult. A link share sends content_url as the link, and a photo share
 * leaves out paths it cannot decode. Success logs the result, an error its message and a cancel
 * the word cancel, all under the tag "Facebbok ".
 */
package org.cocos2dx.javascript.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.widget.ShareDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareHandlerTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Script.start();
    }

    /**
     * Checks that the next started activity has the share dialog's action and request code, feeds
     * back the result, and returns the intent so its extras can be inspected.
     */
    private Intent answerShare(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.ACTION_SHARE, started.intent.getAction());
        assertEquals(ShareDialog.REQUEST_CODE, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void linkIsSharedAndTheResultReachesItsCallback() throws Exception {
        FacebookShareHandler.shareData("{\"mode\":\"feed\",\"content_url\":\"https://example.com/post/1\",\"hash_tag\":\"#x\",\"quote\":\"q\"}");
        Intent shared = answerShare(Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        // With no mode, hash tag or quote the share still opens the dialog, and its error extra is
        // logged as the bare message.
        FacebookShareHandler.shareData("{\"content_url\":\"https://example.com/post/2\"}");
        answerShare(Activity.RESULT_OK, new Intent().putExtra("error", "offline"));

        assertEquals("https://example.com/post/1", shared.getStringExtra("link"));
        assertEquals(List.of("Sharer.Result{postId=p1}", "offline"), Script.logs("Facebbok "));
    }

    @Test
    public void photosLeaveOutAnUnreadablePath() throws Exception {
        // With invalid image data disallowed, the missing path fails to decode, while the 4 by 4
        // PNG written to the cache dir decodes.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File image = new File(activity.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        FacebookShareHandler.shareData("{\"images\":[\"" + image + "\",\"/missing/shot.png\"],\"content_url\":\"x\"}");
        Intent shared = answerShare(Activity.RESULT_CANCELED, null);

        // Of two paths only the readable one becomes a photo, and exactly one line is logged under
        // "facebook ".
        assertEquals(1, shared.getIntExtra("photo_count", -1));
        assertEquals(1, Script.logs("facebook ").size());
        assertEquals(List.of("cancel"), Script.logs("Facebbok "));
    }
}
