/*
 * Talks to the local Pillow server through JPillowManager and the Volley cache queue. Every
 * callback appends to one of two shared lists, answers and errors. awaitDeliveries idles the main
 * looper until their combined size reaches a target, so targets within a test count up
 * cumulatively across calls. fetch wraps the paged listener to collect one page of objects. The
 * tests cover sign-up followed by handshake, log-in and me; category listing; cache queue
 * delivery; and which fetched items FavDAO keeps as favourites.
 */
package pl.elsatec.newradio.jpillow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.PillowError;
import com.android.volley.VolleyError;
import com.android.volley.image.RequestManager;
import com.android.volley.toolbox.JPillowCachResponseRequest;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;

/** The classic version against the local Pillow server: its catalogue, sign-up, digest log-in and favourites. */
public class ClassicCatalogueTest extends ClassicJobTest {
    /**
     * Shared by every callback in a test, and JUnit's fresh instance per test starts them empty.
     * Deliveries are counted over both lists together.
     */
    private final List<Object> answers = new ArrayList<>();
    private final List<VolleyError> errors = new ArrayList<>();

    /**
     * Returns as soon as answers plus errors reach count, or when millis run out, whichever comes
     * first. It never fails by itself, so callers must assert afterwards. For example, count 3
     * with two deliveries keeps polling every 20 ms until the deadline.
     */
    private void awaitDeliveries(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (answers.size() + errors.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private List<JPillowObject> fetch(String url) throws InterruptedException {
        final List<JPillowObject> objects = new ArrayList<>();
        JPillowManager.getInstance().getVariousMedia(url, 1, new JPillowListener() {
            @Override
            public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> list, boolean isLastPage) {
                objects.addAll(list);
                // The list is also added to answers so awaitDeliveries sees the delivery; an error
                // goes to errors, and either one ends the wait.
                answers.add(list);
            }

            @Override
            public void onObjectsListError(Tags objectsType, int errorCode) {
                errors.add(new VolleyError("error " + errorCode));
            }

            @Override
            public boolean isRunning() {
                return true;
            }
        }, false);
        // Waits for one delivery beyond what is already counted, so fetch can be called repeatedly
        // in one test. On timeout the returned list is simply empty.
        awaitDeliveries(answers.size() + 1, 10000);
        return objects;
    }

    @Test
    public void signUpThenDigestLogInOpensTheSession() throws Exception {
        UserTemplate user = new UserTemplate();
        user.setEmail("ann@example.org");
        user.setPassword("secret words");
        JPillowManager pillow = JPillowManager.getInstance();
        // Each target is one more than the last, so account creation, handshake, log-in and me run
        // strictly one after another.
        pillow.createAccount(user.getRegistrationJsonObject(user), answers::add, errors::add);
        awaitDeliveries(1, 10000);
        pillow.loginHandShake(answers::add, errors::add);
        awaitDeliveries(2, 10000);
        pillow.login(user, answers::add, errors::add);
        awaitDeliveries(3, 10000);
        pillow.me(answers::add, errors::add);
        awaitDeliveries(4, 10000);

        assertEquals(List.of(), errors);
        // The fourth delivery is me's answer: a JSON string whose body.content object holds the
        // signed-in user's e-mail.
        JSONObject me = new JSONObject((String) answers.get(3)).getJSONObject("body").getJSONObject("content");
        assertEquals("ann@example.org", me.getString("email"));

        // Both wrong-password requests are queued before waiting, and the target of six covers the
        // two of them. Because errors was empty until now, errors.get(0) comes from this pair.
        user.setPassword("wrong");
        pillow.loginHandShake(answers::add, errors::add);
        pillow.login(user, answers::add, errors::add);
        awaitDeliveries(6, 10000);
        // The rejection must surface as a PillowError carrying 401 both as its status string and
        // as its response code.
        assertEquals("401", ((PillowError) errors.get(0)).getStatus());
        assertEquals(401, ((PillowError) errors.get(0)).getResponseCode());
    }

    @Test
    public void categoryItemsAreReadFromTheServer() throws Exception {
        List<String> permalinks = new ArrayList<>();
        for (JPillowObject category : fetch(URLS.getRadiosCategory())) {
            permalinks.add(category.getPermalink());
        }
        // List equality also compares order, so the server's category order is checked too.
        assertEquals(List.of("categories/norrelor_radios/news", "categories/norrelor_radios/talk",
                "categories/norrelor_radios/sport"), permalinks);
    }

    @Test
    public void cacheQueueGivesTheStoredAnswerAtOnceAndAnUnchangedOneOnlyOnce() throws Exception {
        String url = URLS.getPodcastCategory();
        // The first request has nothing stored, so it waits for the network answer.
        RequestManager.getCacheRequestQueue().add(new JPillowCachResponseRequest(url, null, answers::add, errors::add));
        awaitDeliveries(1, 10000);
        assertEquals(1, answers.size());

        RequestManager.getCacheRequestQueue().add(new JPillowCachResponseRequest(url, null, answers::add, errors::add));
        // The stored answer must already be in answers when add returns, before any looper idling.
        assertEquals(2, answers.size());
        // Waiting up to two seconds for a third delivery must yield none, so an unchanged network
        // answer is not delivered again.
        awaitDeliveries(3, 2000);
        assertEquals(2, answers.size());
        assertEquals(List.of(), errors);
    }

    @Test
    public void onlyRadiosPodcastsAndBookmarksAreKeptAsFavouritesOnceEach() throws Exception {
        // Copied into a mutable list because a chapter and a duplicate are appended.
        List<JPillowObject> items = new ArrayList<>(fetch(URLS.getItemsInCategory("categories/norrelor_radios/news")));
        List<JPillowObject> chapters = fetch(URLS.getPodcastChapters(
                fetch(URLS.getPodcastCategory() + "/culture").get(0).getPermalink(), 1));
        items.add(chapters.get(0));
        // Re-adding the first item creates a duplicate. If the category gave 3 radios, items holds
        // 5 and kept must hold 3: the chapter is dropped and the duplicate is stored once.
        items.add(items.get(0));

        FavDAO.getInstance().addFavs(items);

        List<String> kept = new ArrayList<>();
        for (FavModel favourite : FavDAO.getInstance().getAllRadiosAndPodcasts()) {
            kept.add(favourite.getPermalink());
        }
        assertEquals(items.size() - 2, kept.size());
        // The first radio must come first among the kept favourites, while the chapter is not a
        // favourite.
        assertEquals(items.get(0).getPermalink(), kept.get(0));
        assertTrue(FavDAO.getInstance().isFav(items.get(0).getPermalink()));
        assertEquals(false, FavDAO.getInstance().isFav(chapters.get(0).getPermalink()));
    }
}
