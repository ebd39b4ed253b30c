/*
 * Exercises the news list and the blog and gallery timeline as a user reaches them from the public
 * dashboard. Screens are opened through their real intents with PublicScreensTest's tap and next
 * helpers. News items land in the static BaseActivity.news list, which the tests read directly and
 * which outlives each screen. The timeline tests cover blog paging, gallery rows and their picture
 * dialog, and reuse of a row view by VerticalAdapter. The last test has a staff user publish a
 * picture that then appears first in the gallery.
 */
package com.talvivex.agriculture.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.adapter.VerticalAdapter;
import com.talvivex.agriculture.model.Image;
import com.talvivex.agriculture.model.News;
import com.talvivex.agriculture.model.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.talvivex.agriculture.activity.PublicScreensTest.next;
import static com.talvivex.agriculture.activity.PublicScreensTest.tap;
import static com.talvivex.agriculture.activity.PublicScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // The list is filled by an asynchronous request, so at least ten items must arrive before
        // the first title and the tapped row are checked.
        TestBackend.await(() -> BaseActivity.news.size() >= 10);
        assertEquals("Sugarcane harvest and crushing", BaseActivity.news.get(0).getNews_title());
        // Position 1 is the second item, whose detail is asserted below.
        rows.performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(list, NewsDetailActivity.class);
        assertEquals("Training on drip irrigation", text(detail.findViewById(R.id.tv_title)));
        assertEquals("Register at the district office.", text(detail.findViewById(R.id.tv_summary)));
        detail.findViewById(R.id.thumbnail).performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        // The image screen receives the picture's location in the passed_id extra; only its path
        // suffix is checked.
        assertTrue(image.getStringExtra("passed_id").endsWith("/assets/uploads/news_drip.png"));
    }

    @Test
    public void openingTheNewsAgainListsEachItemOnce() throws Exception {
        // Both visits share the static news list, so each title must still appear only once after
        // the second load.
        for (int visit = 0; visit < 2; visit++) {
            next(tap("News"), NewsActivity.class);
            TestBackend.await(() -> BaseActivity.news.size() >= 10);
        }
        Set<String> titles = new HashSet<>();
        for (News n : BaseActivity.news) {
            // HashSet.add returns false for a title already seen, which fails the test with that
            // title in the message.
            assertTrue("twice: " + n.getNews_title(), titles.add(n.getNews_title()));
        }
    }

    @Test
    public void galleryShowsThePicturesOfAPost() throws Exception {
        TimelineActivity gallery = next(tap("Gallery"), TimelineActivity.class);
        ListView posts = gallery.findViewById(R.id.list);
        // Waits for at least three posts; the check that follows shows the create button is hidden
        // when nobody is logged in.
        TestBackend.await(() -> posts.getAdapter().getCount() >= 3);
        assertEquals(View.GONE, gallery.findViewById(R.id.fab_create_post).getVisibility());
        View fieldDay = null;
        // Builds rows one by one and stops at the first whose detail text starts with the
        // field-day caption.
        for (int i = 0; fieldDay == null; i++) {
            View row = posts.getAdapter().getView(i, null, posts);
            if (text(row.findViewById(R.id.tv_post_detail)).startsWith("Field day photos")) fieldDay = row;
        }
        // The row shows a count label for its extra pictures. Tapping the picture opens a dialog
        // that counts four pictures in all, starting at the first.
        assertEquals("3+ Photos", text(fieldDay.findViewById(R.id.tv_more)));
        fieldDay.findViewById(R.id.iv_post_image).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1 of 4", text(ShadowDialog.getLatestDialog().findViewById(R.id.lbl_count)));
    }

    @Test
    public void blogPagingStopsAtAShortPage() throws Exception {
        // six more posts: a full first page of ten, then a short last one
        for (int i = 0; i < 6; i++) {
            // Each request adds a blog directly through the backend URL from the agri.base_url
            // system property; the stream is opened only to send the request.
            new URL(System.getProperty("agri.base_url") + "mobile/add_new_blog?user_id=5&blog_title=Note+" + i).openStream().close();
        }
        List<String> pages = new ArrayList<>();
        // Records each finished request for a blog page so that the number of page fetches can be
        // checked at the end.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().contains("mobile/blogs/")) pages.add(r.getUrl());
        });
        ListView posts = next(tap("Blogs"), TimelineActivity.class).findViewById(R.id.list);
        // Each check scrolls down by one list height to reach the next page. A list with no footer
        // views is taken to mean paging has finished.
        TestBackend.await(() -> {
            posts.scrollListBy(posts.getHeight());
            return posts.getFooterViewsCount() == 0;
        });
        assertTrue(posts.getCount() > 10);
        // Exactly two page requests are expected: the full first page of ten and the short second
        // one. No third page is asked for.
        assertEquals(pages.toString(), 2, pages.size());
    }

    @Test
    public void aRecycledRowKeepsNothingOfAPostWithPictures() throws Exception {
        TimelineActivity gallery = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        List<Post> posts = Arrays.asList(
                new Post(1, 2, "Field day", "", "2020-03-02 9:30:00", "Gallery", "Bilal Ahmad", "user_5.png", "SMS",
                        Arrays.asList(new Image("assets/uploads/a.png"), new Image("assets/uploads/b.png"))),
                new Post(2, 2, "Seed prices", "", "2020-03-02 9:30:00", "Gallery", "Bilal Ahmad", "user_5.png", "SMS",
                        Collections.<Image>emptyList()));
        VerticalAdapter adapter = new VerticalAdapter(gallery, posts);
        ListView list = gallery.findViewById(R.id.list);
        // the row of the post with pictures, recycled for the one without
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        NetworkImageView image = row.findViewById(R.id.iv_post_image);
        // NetworkImageView keeps its URL in a private field, which is read here by reflection to
        // check that it was reset to null.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertNull(url.get(image));
        assertEquals(View.GONE, row.findViewById(R.id.tv_more).getVisibility());
        // The picture must keep no click listener, so tapping the plain post cannot open the other
        // post's pictures.
        assertFalse(image.hasOnClickListeners());
    }

    @Test
    public void officerPublishesAPictureToTheGallery() throws Exception {
        // Logs in as a staff user before the gallery opens, so that its create-post button can be
        // used.
        StaffLogin.as(5, 38, 1, "Bilal Ahmad", "Peshawar", "SMS");
        TimelineActivity gallery = next(tap("Gallery"), TimelineActivity.class);
        gallery.findViewById(R.id.fab_create_post).performClick();
        CreatePostActivity post = next(gallery, CreatePostActivity.class);
        ((TextView) post.findViewById(R.id.et_title)).setText("Peach harvest in Swat");
        post.findViewById(R.id.btn_add_image).performClick();
        // The add-image button starts a picker for a result; its intent is kept so the picker can
        // be answered below.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(CreatePostActivity.ACTION_MULTIPLE_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peach.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Answers the picker with the path of a small file written to the cache directory, passed
        // in the all_path extra.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{picture.getPath()}));
        assertEquals("1 pictures selected", text(post.findViewById(R.id.tv_images_count)));
        post.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(post::isFinishing);

        TimelineActivity again = next(tap("Gallery"), TimelineActivity.class);
        ListView posts = again.findViewById(R.id.list);
        // A freshly opened gallery must now hold four or more posts, with the published one built
        // first, at position 0.
        TestBackend.await(() -> posts.getAdapter().getCount() >= 4);
        View newest = posts.getAdapter().getView(0, null, posts);
        // The detail text is the title followed by a newline.
        assertEquals("Peach harvest in Swat\n", text(newest.findViewById(R.id.tv_post_detail)));
        assertEquals("Bilal Ahmad", text(newest.findViewById(R.id.profile_name)));
    }
}
