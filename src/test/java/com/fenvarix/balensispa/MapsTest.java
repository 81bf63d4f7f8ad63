/*
 * Robolectric tests of the two map screens, read through the map each shows: the directions map
 * once the home screen has loaded the salon, with the intent its navigation button builds, and the
 * locations map, whose tapped salon becomes current and then loads its own home data.
 */
package com.fenvarix.balensispa;

import static com.fenvarix.balensispa.TestSupport.assertOpened;
import static com.fenvarix.balensispa.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.fenvarix.balensispa.constants.Globals;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "locStatus", "1");
    }

    private static GoogleMap map(FragmentActivity activity) {
        // The one-element array lets the lambda pass the map out; it is read right after
        // getMapAsync, so the test relies on the callback having run during that call.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    @Test
    public void directionsMarkTheSalonAndNavigateToIt() throws Exception {
        TestSupport.startHome(new Intent());
        DirectionsHome directions = Robolectric.buildActivity(DirectionsHome.class).setup().get();
        GoogleMap map = map(directions);
        Marker salon = map.getMarkers().get(0);
        assertEquals(Globals.SALON_NAME, salon.getTitle());
        assertEquals("Denver", salon.getSnippet());
        assertEquals(-105.011710, salon.getPosition().longitude, 1e-9);
        assertTrue(salon.isInfoWindowShown());
        assertEquals(17, map.getCameraPosition().zoom, 0);

        directions.findViewById(R.id.navigation).performClick();
        Intent navigation = nextStarted();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The expected string writes the same longitude as the marker's, without its trailing
        // zero.
        assertEquals("google.navigation:q=39.763373,-105.01171", navigation.getDataString());
        // With the manufacturer set to Amazon the button is expected to open a web maps link
        // instead.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        directions.findViewById(R.id.navigation).performClick();
        assertEquals("http://maps.google.com/?q=39.763373,-105.01171", nextStarted().getDataString());
        // An empty latitude is expected to start nothing.
        SpaHome.lat = "";
        directions.findViewById(R.id.navigation).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void theLocationsMapOpensTheTappedSalonsHome() throws Exception {
        MapHome locations = Robolectric.buildActivity(MapHome.class).setup().get();
        GoogleMap map = map(locations);
        assertEquals(2, map.getMarkers().size());
        assertEquals(10, map.getCameraPosition().zoom, 0);
        Marker east = map.getMarkers().get(1);
        map.clickMarker(east);
        assertTrue(east.isInfoWindowShown());
        // Tapping the info window opens SpaHome and makes salon 2 current, matching index 1 of
        // MultiSalonHome.SALON_IDS.
        map.clickInfoWindow(east);
        Intent home = assertOpened(SpaHome.class);
        assertEquals(2, Globals.SALON_ID);

        // Starting home with that intent is expected to load the second salon's phone and
        // latitude.
        TestSupport.startHome(home);
        assertEquals("555-010-0456", SpaHome.phonenumber);
        assertEquals("39.753048", SpaHome.lat);
    }
}
