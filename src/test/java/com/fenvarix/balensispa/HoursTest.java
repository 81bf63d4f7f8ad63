/*
 * Robolectric tests of Hours: once the home screen has loaded the salon's data it shows the
 * address and hours, its button opens directions, and the newsletter dialog checks and submits an
 * email. The static dyService must open a lone module directly, offer a choice among several, and
 * alert when there are none.
 */
package com.fenvarix.balensispa;

import static com.fenvarix.balensispa.TestSupport.assertOpened;
import static com.fenvarix.balensispa.TestSupport.click;
import static com.fenvarix.balensispa.TestSupport.message;
import static com.fenvarix.balensispa.TestSupport.nextStarted;
import static com.fenvarix.balensispa.TestSupport.waitFor;
import static com.fenvarix.balensispa.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.constants.ModuleModel;
import com.fenvarix.balensispa.modules.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HoursTest {
    private Hours hours;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        hours = Robolectric.buildActivity(Hours.class).setup().get();
    }

    private void signUp(String email) {
        // The latest alert dialog is taken to be the newsletter one, and its custom view the email
        // field.
        hours.findViewById(R.id.newsletter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        // OK submits the address; the result comes back as a toast or an alert.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void hoursShowTheAddressAndHoursAndSignUpForTheNewsletter() throws Exception {
        // Saved before the home screen starts; MapsTest saves the same value.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "locStatus", "1");
        TestSupport.startHome(new Intent());
        // Waits until the loaded hours include Sunday, then builds a fresh Hours, since the one
        // from setUp was created before any data existed.
        waitFor(() -> Globals.getSalonHours(hours).contains("Sunday"));
        hours = Robolectric.buildActivity(Hours.class).setup().get();
        assertEquals("Balensi Spa Highlands\n3200 Zuni St, Denver, CO 80211\nMonday - Friday: 9:00 AM - 7:00 PM\n"
                + "Saturday: 9:00 AM - 5:00 PM\nSunday: Closed", ((TextView) hours.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, hours.findViewById(R.id.footer).getVisibility());

        Button directions = hours.findViewById(R.id.ourteam);
        assertEquals("Get Directions", directions.getText().toString());
        directions.performClick();
        assertOpened(DirectionsHome.class);

        // A malformed address is refused with a toast; a valid one gets a Success alert, and the
        // same address a second time an Error alert.
        signUp("not an address");
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        signUp("ana@example.com");
        assertEquals("Your email address successfully added for Newsletter", message(waitForAlert("Success")));
        signUp("ana@example.com");
        assertEquals("Error occured. Please try again later", message(waitForAlert("Error")));
    }

    @Test
    public void dyServiceOpensTheOnlyModuleChoosesAmongSeveralOrSaysNotFound() throws Exception {
        // A single module opens Staff2List straight away with its module_id.
        Hours.dyService("Staff", modules(14));
        Intent staff = assertOpened(Staff2List.class);
        assertEquals(14, staff.getIntExtra("module_id", 0));

        Hours.dyService("Service", modules(11, 12));
        // Two modules show a list; item 1 is the second, so Menu opens with id 12 and title
        // "module 12".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent menu = assertOpened(Menu.class);
        assertEquals("module 12", menu.getStringExtra("title"));
        assertEquals(12, menu.getIntExtra("module_id", 0));

        Hours.dyService("Events", modules());
        // With no modules nothing starts, and an alert titled with the service name says "Not
        // found".
        assertNull(nextStarted());
        assertEquals("Not found", message(waitForAlert("Events")));
    }

    private static List<ModuleModel> modules(int... ids) {
        List<ModuleModel> list = new ArrayList<ModuleModel>();
        for (int id : ids) {
            ModuleModel module = new ModuleModel();
            module.setModule_id(id);
            // Names are "module " plus the id, which the Menu title check relies on.
            module.setModule_name("module " + id);
            list.add(module);
        }
        return list;
    }
}
