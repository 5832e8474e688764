/*
 * Starts the fine list against a logged-in server and checks three things: the rows shown, the
 * copy kept in the activity's offenceDatabase, and the reason search, whose chosen suggestion
 * opens a dialog of matching fines. The offline test first builds an online screen so the fines
 * are saved. It then removes the network and builds a second screen, which must show the same rows
 * with its search area hidden.
 */
package com.galvanix.mum.policealert.information.traficeducation.fine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvanix.mum.policealert.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
/** The fine list: from the server and saved when online, the saved one offline. */
@RunWith(RobolectricTestRunner.class)
public class FineActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The texts of a list's rows, laid out so that they exist. */
    private static List<String> rows(ListView list) {
        // A ListView creates rows only for its height, so 5000 pixels lets every fine's row be
        // made.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return StandIn.texts(list);
    }

    @Test
    public void onlineFinesAreListedAndSavedAndAChosenReasonShowsEachMatchingFine() {
        FineActivity activity = Robolectric.buildActivity(FineActivity.class).setup().get();
        StandIn.await(() -> activity.binding.fineList.getAdapter() != null);
        List<String> shown = rows(activity.binding.fineList);
        // Each fine gives three texts (section, reason and amount), so 18 texts are the 6 fines
        // also counted in offenceDatabase.
        assertEquals(List.of("177", "Riding without a helmet", "₹ 500.00"), shown.subList(0, 3));
        assertEquals(18, shown.size());
        assertEquals(6, activity.offenceDatabase.getAllFines().size());

        activity.binding.reasonSearch.setText("Over");
        // Suggestions are filtered asynchronously, so the wait ends once "Over" has produced two
        // of them, the first being Over speeding.
        StandIn.await(() -> activity.binding.reasonSearch.getAdapter().getCount() == 2);
        ListAdapter suggestions = activity.binding.reasonSearch.getAdapter();
        assertEquals("Over speeding", suggestions.getItem(0));
        // the user taps the first suggestion in the drop-down list
        ListView dropDown = new ListView(activity);
        // A ListView holding the suggestion adapter is passed as the parent, so position 0 refers
        // to Over speeding.
        dropDown.setAdapter(suggestions);
        activity.binding.reasonSearch.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both fines with that reason are listed: 183 at ₹ 1000.00 and 184 at ₹ 2000.00. The
        // search box is emptied after the choice.
        assertEquals(List.of("183", "Over speeding", "₹ 1000.00", "184", "Over speeding", "₹ 2000.00"),
                rows(dialog.findViewById(com.galvanix.mum.policealert.R.id.offence)));
        assertEquals("", activity.binding.reasonSearch.getText().toString());
    }

    @Test
    public void offlineShowsTheSavedFinesWithoutTheSearchBox() {
        FineActivity online = Robolectric.buildActivity(FineActivity.class).setup().get();
        StandIn.await(() -> online.binding.fineList.getAdapter() != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FineActivity offline = Robolectric.buildActivity(FineActivity.class).setup().get();
        StandIn.await(() -> true);
        // Offline, the onlineView holding the search is hidden, and the rows match the online
        // screen's, read from the saved fines.
        assertEquals(View.GONE, offline.binding.onlineView.getVisibility());
        assertEquals(rows(online.binding.fineList), rows(offline.binding.fineList));
    }
}
