package com.talvivex.agriculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static com.talvivex.agriculture.activity.PublicScreensTest.next;
import static com.talvivex.agriculture.activity.PublicScreensTest.tap;
import static com.talvivex.agriculture.activity.PublicScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News (J05) and the blog and gallery timeline (J06), from the public dashboard. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndBlogsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void newsListOpensTheTappedItem() throws Exception {
        NewsActivity list = next(tap("News"), NewsActivity.class);
        ListView rows = list.findViewById(R.id.list);
        TestBackend.await(() -> BaseActivity.news.size() >= 10);
        assertEquals("Sugarcane harvest and crushing", BaseActivity.news.get(0).getNews_title());
        rows.performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(list, NewsDetailActivity.class);
        assertEquals("Training on drip irrigation", text(detail.findViewById(R.id.tv_title)));
        assertEquals("Register at the district office.", text(detail.findViewById(R.id.tv_summary)));
        detail.findViewById(R.id.thumbnail).performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertTrue(image.getStringExtra("passed_id").endsWith("/assets/uploads/news_drip.png"));
    }

    @Test
    public void openingTheNewsAgainListsEachItemOnce() throws Exception {
        for (int visit = 0; visit < 2; visit++) {
            next(tap("News"), NewsActivity.class);
            TestBackend.await(() -> BaseActivity.news.size() >= 10);
        }
        Set<String> titles = new HashSet<>();
        for (News n : BaseActivity.news) {
            assertTrue("twice: " + n.getNews_title(), titles.add(n.getNews_title()));
        }
    }

    @Test
    public void galleryShowsThePicturesOfAPost() throws Exception {
        TimelineActivity gallery = next(tap("Gallery"), TimelineActivity.class);
        ListView posts = gallery.findViewById(R.id.list);
        TestBackend.await(() -> posts.getAdapter().getCount() >= 3);
        assertEquals(View.GONE, gallery.findViewById(R.id.fab_create_post).getVisibility());
        View fieldDay = null;
        for (int i = 0; fieldDay == null; i++) {
            View row = posts.getAdapter().getView(i, null, posts);
            if (text(row.findViewById(R.id.tv_post_detail)).startsWith("Field day photos")) fieldDay = row;
        }
        assertEquals("3+ Photos", text(fieldDay.findViewById(R.id.tv_more)));
        fieldDay.findViewById(R.id.iv_post_image).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1 of 4", text(ShadowDialog.getLatestDialog().findViewById(R.id.lbl_count)));
    }

    @Test
    public void officerPublishesAPictureToTheGallery() throws Exception {
        StaffLogin.as(5, 38, 1, "Bilal Ahmad", "Peshawar", "SMS");
        TimelineActivity gallery = next(tap("Gallery"), TimelineActivity.class);
        gallery.findViewById(R.id.fab_create_post).performClick();
        CreatePostActivity post = next(gallery, CreatePostActivity.class);
        ((TextView) post.findViewById(R.id.et_title)).setText("Peach harvest in Swat");
        post.findViewById(R.id.btn_add_image).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(CreatePostActivity.ACTION_MULTIPLE_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peach.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{picture.getPath()}));
        assertEquals("1 pictures selected", text(post.findViewById(R.id.tv_images_count)));
        post.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(post::isFinishing);

        TimelineActivity again = next(tap("Gallery"), TimelineActivity.class);
        ListView posts = again.findViewById(R.id.list);
        TestBackend.await(() -> posts.getAdapter().getCount() >= 4);
        View newest = posts.getAdapter().getView(0, null, posts);
        assertEquals("Peach harvest in Swat\n", text(newest.findViewById(R.id.tv_post_detail)));
        assertEquals("Bilal Ahmad", text(newest.findViewById(R.id.profile_name)));
    }
}
