/*
 * Robolectric tests of PlacePickerActivity, run against the services TestSupport.startServices
 * starts and a GPS last known location set on the shadow LocationManager. Most tests start the
 * picker from a caller or directly, wait for its list to fill, pick a place, and check the Place
 * under EXTRA_PLACE and how the caller shows it. One test checks PlacesViewModel alone with a
 * PlaceRepository whose queries it completes by hand. The last covers the error text and the
 * location permission request.
 */
package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.welneno.infoloc.Activities.DistanceActivity;
import com.welneno.infoloc.Activities.MainTabActivity;
import com.welneno.infoloc.R;
import com.welneno.infoloc.TestSupport;
import com.welneno.infoloc.stubs.StandInMap;
import com.welneno.infoloc.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.http.request.RequestQueueProvider;
import app.places.repository.PlaceRepository;
import app.places.viewmodel.PlacesViewModel;
import app.places.viewmodel.Resource;
import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/** The place picker: places around the device, the device's own place, search; the answer to its caller. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServices();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Every test's device reports this fix: latitude 44.4268, longitude 26.1025, stamped with
        // the current time instead of 0.
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(44.4268);
        device.setLongitude(26.1025);
        device.setTime(System.currentTimeMillis());
        // Enables GPS and sets the fix as its last known location; permission is left to
        // grantLocation so the permission test can start without it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServices(server);
        // Clears Koin's global context so it does not carry into the next test.
        GlobalContextExtKt.stopKoin();
    }

    /**
     * Grants ACCESS_FINE_LOCATION to the whole application through its shadow, in the permission
     * test only after the request.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * setup() runs create, start and resume; the test fails unless idleUntil sees a place in the
     * adapter within its 10_000 limit.
     */
    private static PlacePickerActivity startPicker(Intent intent) throws Exception {
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> picker.adapter.getCount() > 0, 10_000));
        return picker;
    }

    /**
     * Waits for the newest dialog to be an AlertDialog holding picker_confirm_address, which tells
     * the picker's confirmation apart from any other AlertDialog.
     */
    private static AlertDialog confirmation() throws Exception {
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm_address) != null, 10_000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the confirmation, checks its text and confirms it; returns the picker's answer. */
    private static Place confirm(PlacePickerActivity picker, String title, String address) throws Exception {
        AlertDialog dialog = confirmation();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(address, ((TextView) dialog.findViewById(R.id.picker_confirm_address)).getText().toString());
        // The wait for finishing is not asserted, so a picker that does not finish fails on the
        // result code check instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(picker::isFinishing, 1_000);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableExtra(PlacePickerActivity.EXTRA_PLACE);
    }

    @Test
    public void aNearbyPlaceIsConfirmedWithItsPhotoAndReturnedToTheDistanceScreen() throws Exception {
        grantLocation();
        DistanceActivity distance = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        // The first location button starts the picker for a result; Robolectric only records that
        // intent, so the test starts the picker from it.
        distance.findViewById(R.id.choose_location_1).performClick();
        Intent request = shadowOf(distance).getNextStartedActivityForResult().intent;
        PlacePickerActivity picker = startPicker(request);

        // the stand-in's five places around the device, each named with its direction
        assertEquals(5, picker.adapter.getCount());
        assertTrue(picker.adapter.getItem(0).getName().startsWith("North "));
        assertEquals(View.GONE, picker.errorText.getVisibility());

        // Item 0 is kept to compare with the dialog title, the returned coordinates and the
        // distance screen's text.
        Place north = picker.adapter.getItem(0);
        ((ListView) picker.findViewById(R.id.picker_list)).performItemClick(null, 0, 0);
        ImageView photo = confirmation().findViewById(R.id.picker_confirm_photo);
        // The test waits for the photo view to become visible before checking that a drawable is
        // set.
        assertTrue(TestSupport.idleUntil(() -> photo.getVisibility() == View.VISIBLE, 10_000));
        assertNotNull(photo.getDrawable());

        // Expects the place name as title and "83 m north" as the address line.
        Place answer = confirm(picker, north.getName(), "83 m north");
        assertEquals(north.getLatLng(), answer.getLatLng());
        // Delivers the picker's result to DistanceActivity as the framework would; location_one
        // must then show the chosen name.
        shadowOf(distance).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(north.getName(), ((TextView) distance.findViewById(R.id.location_one)).getText().toString());
    }

    @Test
    public void selectThisLocationReturnsTheDevicePlaceToTheMainScreen() throws Exception {
        grantLocation();
        // The finally block resets Google API state, StandInMap and the static locationMode so
        // none leaks into later tests.
        TestSupport.resetGoogleApiManager();
        StandInMap.install();
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.findViewById(R.id.pick_place).performClick();
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            PlacePickerActivity picker = startPicker(request);

            // picker_select_this answers with the device's own place instead of a list item.
            picker.findViewById(R.id.picker_select_this).performClick();
            // The title is the device fix in degrees, minutes and seconds: 0.4268 × 60 = 25.608′,
            // 0.608 × 60 = 36.48″ ≈ 36.5″; 0.1025 × 60 = 6.15′, 0.15 × 60 = 9.0″.
            Place here = confirm(picker, "44°25'36.5\"N 26°06'09.0\"E", "87 Station Street, 44.427, 26.103");
            assertEquals(44.4268, here.getLatLng().latitude, 1e-9);

            shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            // The result sets MainTabActivity's static locationMode to 1 and puts the place name
            // into the search field.
            assertEquals(1, MainTabActivity.locationMode);
            assertEquals(here.getName(), ((TextView) main.findViewById(R.id.search)).getText().toString());
        } finally {
            MainTabActivity.locationMode = 0;
            StandInMap.reset();
            TestSupport.resetGoogleApiManager();
        }
    }

    @Test
    public void aPlaceFoundBySearchIsTheAnswer() throws Exception {
        grantLocation();
        PlacePickerActivity picker = startPicker(new Intent(RuntimeEnvironment.getApplication(), PlacePickerActivity.class));
        ShadowActivity shadow = shadowOf(picker);
        // The search menu item starts the Places AutocompleteActivity for a result, which the test
        // then builds from that intent.
        assertTrue(shadow.clickMenuItem(R.id.picker_search));
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), request.getComponent().getClassName());

        AutocompleteActivity search = Robolectric.buildActivity(AutocompleteActivity.class, request).setup().get();
        EditText input = search.findViewById(R.id.places_autocomplete_search_input);
        // Submits "Sibiu" and waits for three suggestions before picking the first.
        input.setText("Sibiu");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.places_autocomplete_list);
        assertTrue(TestSupport.idleUntil(() -> results.getAdapter().getCount() == 3, 10_000));
        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Delivering the autocomplete result ends the picker at once with that place, without the
        // confirmation dialog of the list and select-this paths.
        shadow.receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        Place answer = shadow.getResultIntent().getParcelableExtra(PlacePickerActivity.EXTRA_PLACE);
        assertEquals("Sibiu", answer.getName());
        assertNotNull(answer.getLatLng());
    }

    @Test
    public void theOldLocationsLateAnswerDoesNotReplaceTheNewLocationsPlaces() throws Exception {
        grantLocation();
        // This picker is not used again; the check runs on a separate PlacesViewModel.
        startPicker(new Intent(RuntimeEnvironment.getApplication(), PlacePickerActivity.class));
        SingleSubject<List<Place>> oldQuery = SingleSubject.create(), newQuery = SingleSubject.create();
        PlacesViewModel viewModel = new PlacesViewModel(new PlaceRepository() {
            public Single<List<Place>> getNearbyPlaces(LatLng location) {
                // Chooses the query by latitude: the location with latitude 1 gets oldQuery, any
                // other newQuery.
                return location.latitude == 1 ? oldQuery : newQuery;
            }
            public Single<List<Place>> getCurrentPlaces() { return null; }
            public Single<Place> getPlaceByLocation(LatLng location) { return null; }
            public Single<Bitmap> getPlacePhoto(PhotoMetadata photoMetadata) { return null; }
        });
        viewModel.loadPlaces(new LatLng(1, 1));
        LiveData<Resource<List<Place>>> places = viewModel.loadPlaces(new LatLng(2, 2));
        List<Place> newPlaces = new ArrayList<>();
        // The newer query finishes first, then the older one; its late list must not replace
        // newPlaces, checked by identity with assertSame.
        newQuery.onSuccess(newPlaces);
        assertTrue(TestSupport.idleUntil(() -> places.getValue().getData() == newPlaces, 10_000));
        oldQuery.onSuccess(new ArrayList<>());
        // The condition is never true, so this only idles for the 200 limit, letting the old
        // answer be processed.
        TestSupport.idleUntil(() -> false, 200);
        assertSame(newPlaces, places.getValue().getData());
    }

    @Test
    public void withoutPermissionOrLocationOrServiceThePickerSaysWhy() throws Exception {
        // Built without grantLocation, so the picker shows picker_location_unavailable and a
        // dialog with the reason.
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class).setup().get();
        assertEquals(picker.getString(R.string.picker_location_unavailable), picker.errorText.getText().toString());
        // the reason, then the permission request once it is read
        Dialog why = ShadowDialog.getLatestDialog();
        ((AlertDialog) why).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> shadowOf(picker).getLastRequestedPermission() != null, 1_000);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation();
        // Robolectric does not answer the request, so the test grants the permission and calls
        // onRequestPermissionsResult itself; the picker then loads the five places.
        picker.onRequestPermissionsResult(PlacePickerActivity.REQUEST_LOCATION_PERMISSION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.idleUntil(() -> picker.adapter.getCount() == 5, 10_000));

        // the place search service fails
        System.clearProperty(RequestQueueProvider.SERVICE_URL_PROPERTY);
        // With the service URL property cleared, a new picker's place load fails and its error
        // text shows picker_load_places_error.
        PlacePickerActivity offline = Robolectric.buildActivity(PlacePickerActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> offline.errorText.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(picker.getString(R.string.picker_load_places_error), offline.errorText.getText().toString());
    }
}
