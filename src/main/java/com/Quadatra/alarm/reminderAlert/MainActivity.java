/*
 * Runs the app's main screen. onCreate inflates and binds the layout, runs one-time preference
 * migrations and cleanups, logs an analytics snapshot and connects LiveData from the events and
 * auth view models back to this activity. Switching screens goes through replaceFragment plus
 * setScreenMode, which keep the toolbar title, the search bar and the four toolbar menu items
 * matched to the visible tab. onResume attaches a cloud snapshot listener when sync is on, uses up
 * the static rating flags and routes notification "destination" extras. Purchase updates, activity
 * results and pickContact codes from other screens all lead to dialogs, background threads or
 * coroutines started here, and most one-time work is gated by keys in
 * SettingsPrefs.INSTANCE.prefs.
 */
package com.Quadatra.alarm.reminderAlert;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.onboarding.OnboardingActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import unnamed.ActionDialog;
import unnamed.ActionMenuHolder;
import unnamed.ActivityBinding;
import unnamed.ActivityCallback;
import unnamed.ActivityErrors;
import unnamed.AlarmCoroutine;
import unnamed.AlertDialog2;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.AppActionBar;
import unnamed.AppBootstrap;
import unnamed.ArgumentChecks;
import unnamed.AssertionUtil;
import unnamed.AuthUser;
import unnamed.AuthUserHolder;
import unnamed.AuthViewModel;
import unnamed.BackupRestoreRunnable;
import unnamed.BackupRunnable;
import unnamed.BackupTabNavigator;
import unnamed.BackupTask;
import unnamed.BaseFragment;
import unnamed.BirthdayHelper;
import unnamed.BottomSheetDialog;
import unnamed.CardsFragment;
import unnamed.ClickAction;
import unnamed.CollectionReference;
import unnamed.ContactActionListener;
import unnamed.ContactPhotoUtils;
import unnamed.ContactsHelper;
import unnamed.CoroutineLauncher;
import unnamed.DateFormatHolder;
import unnamed.DeferredTask;
import unnamed.DialogBuilder;
import unnamed.Dispatchers;
import unnamed.ErrorUtils;
import unnamed.EventColumn;
import unnamed.EventManager;
import unnamed.EventNavigator;
import unnamed.EventObserver;
import unnamed.EventRepository;
import unnamed.EventTypeDialog;
import unnamed.EventTypeLauncher;
import unnamed.EventsViewModel;
import unnamed.ExecutorHolder;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.HomeTabFragment;
import unnamed.ImportDialogListener;
import unnamed.ImportEvent;
import unnamed.ImportListener;
import unnamed.InAppBillingHelper;
import unnamed.LazyThreadSafetyMode;
import unnamed.LazyViewModel;
import unnamed.LegalDialogClickListener;
import unnamed.LoginBottomSheetFragment;
import unnamed.MenuBuilder;
import unnamed.MutableLiveData;
import unnamed.NotificationHelper;
import unnamed.ObserverAdapter;
import unnamed.OccasionListener;
import unnamed.OwnerProvider;
import unnamed.PermissionActivity;
import unnamed.PrefKey;
import unnamed.PurchaseListener;
import unnamed.QueryOptions;
import unnamed.RatingDialogHelper;
import unnamed.Reflection;
import unnamed.ReminderUtils;
import unnamed.ScopeFactory;
import unnamed.ScopeHolder;
import unnamed.SdkCallbackAdapter;
import unnamed.SettingsPrefs;
import unnamed.StartActivityContract;
import unnamed.StartupPopupCoroutine;
import unnamed.SubscriptionTier;
import unnamed.SyncConfirmListener;
import unnamed.SyncDialogShowListener;
import unnamed.SyncingHelper;
import unnamed.TabType2;
import unnamed.TaskContinuation2;
import unnamed.ViewClickListener;

/**
 * Main user interface of the BirthdayAlarm app
 */
public final class MainActivity extends PermissionActivity implements PurchaseListener, ImportListener {
	/**
	 * Created in onCreate and reused by the "cards" destination in onResume, which builds a fresh
	 * CardsFragment only while this is still null.
	 */
	public CardsFragment cardsFragment;
	/**
	 * Contextual action mode. setScreenMode finishes and clears it, and updateVipMenuIcon does
	 * nothing while it is null.
	 */
	public ActionMenuHolder actionMode;

	/**
	 * Created on the first getValue call under synchronized lazy mode. onResume casts it to
	 * InAppBillingHelper and connects it to this activity on every resume.
	 */
	public final LazyViewModel purchaseObserverLazy = ArgumentChecks.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new OwnerProvider(this, (byte) 0));

	/**
	 * Read through getEventViewModel, so every caller shares the one instance. Its eventsData and
	 * selectedEventsData feed the observers registered in onCreate.
	 */
	public final BirthdayHelper eventViewModelLazy = new BirthdayHelper(Reflection.kotlinClass(EventsViewModel.class),
		new OwnerProvider(this, (byte) 2),
		new OwnerProvider(this, (byte) 1),
		new OwnerProvider(this, (byte) 3));

	/**
	 * Auth view model. onCreate calls refresh on it before observing its userData and statusData.
	 */
	public final BirthdayHelper syncViewModelLazy = new BirthdayHelper(Reflection.kotlinClass(AuthViewModel.class),
		new OwnerProvider(this, (byte) 5),
		new OwnerProvider(this, (byte) 4),
		new OwnerProvider(this, (byte) 6));

	/**
	 * Built on the first tap of the account item when no signed-in user is found, and reused on
	 * later taps.
	 */
	public LoginBottomSheetFragment loginBottomSheet;

	/**
	 * Assigned only in onCreate, after all four required views are found. setScreenMode
	 * dereferences it, so that method must not run before the binding exists.
	 */
	public ActivityBinding binding;

	// flags for how to rate user in some post movement via onResume
	public static boolean manualContactRatingPending = false, fbImportRatingPending = false;

	/**
	 * Assigned near the end of onCreate. The share action and the rating dialogs in onResume read
	 * it.
	 */
	public FirebaseAnalytics firebaseAnalytics;

	/**
	 * Times in milliseconds when the notification-off and notification-tips screens were last
	 * opened. Being static, they outlive a single activity instance in the process and limit each
	 * screen to once per 600000 ms (10 minutes).
	 */
	public static long lastNotificationOffPromptTime = 0, lastNotificationTipsPromptTime = 0;

	/**
	 * Bottom sheet whose birthday and anniversary entries get click listeners in onCreate.
	 */
	public BottomSheetDialog addEventBottomSheet;

	/**
	 * Cleared in onStop.
	 */
	public boolean reloadPending = false;

	// Action menu items
	public MenuItem shareEventsItem, importEventsItem, importEventsCalendarItem, myAccountItem;

	/**
	 * Non-cancelable dialog built from progress_dialog_view, created once in onCreate.
	 */
	public AlertDialog2 progressDialog;
	public final SdkCallbackAdapter lifecycleHelper = new SdkCallbackAdapter(this);

	/**
	 * Assigned in the constructor, so the launcher already exists before any lifecycle callback
	 * runs.
	 */
	public final EventTypeLauncher eventTypeLauncher;

	// Constructor
	public MainActivity() {
		// Registers the launcher with a BackupTabNavigator bound to this activity as the callback,
		// using a contract built with tag 2.
		StartActivityContract contract = new StartActivityContract((byte) 2);
		this.eventTypeLauncher = registerActivityLauncher(new BackupTabNavigator(this), contract);
	}

	/**
	 * Returns true only when every selected event is a favorite. An empty selection also yields
	 * true, because the loop never runs. The getClass call throws if selectedEventsData holds no
	 * list yet, so a selection must have been posted before this is called.
	 */
	public final boolean allEventsFavorite() {
		List<Event> events = (List<Event>) getEventViewModel().selectedEventsData.getValue();
		events.getClass();

		for (Event event : events) {
			if (!event.isFavorite()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Every call goes through the lazy holder, so the view model is created once and then returned
	 * to all later callers.
	 */
	public final EventsViewModel getEventViewModel() {
		return (EventsViewModel) eventViewModelLazy.getValue();
	}

	/**
	 * Configures the toolbar title, the search bar and the menu items for the given screen
	 */
	public final void setScreenMode(TabType2 mode) {
		// The mode change is signalled to observers first. Then any open action mode is closed, so
		// its contextual menu does not outlive the screen it belonged to.
		getEventViewModel().screenModeChanged.setValue(true);

		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}

		// The first pass sets search bar and menu item visibility by the mode's ordinal. The menu
		// items stay null until onCreateOptionsMenu runs, and onCreate calls this method before
		// that, which is why each item is null-checked. Ordinal 0 hides everything. 1 shows only
		// the account item, and only for subscribers. 2 hides the search bar and the share, import,
		// calendar import and account items. 3
		// shows the search bar, share and both import items.
		switch (mode.ordinal()) {
			case 0: {
				((FrameLayout) binding.toolbarSearch).setVisibility(View.GONE);
				if (shareEventsItem != null) {
					shareEventsItem.setVisible(false);
				}
				if (importEventsItem != null) {
					importEventsItem.setVisible(false);
				}
				if (importEventsCalendarItem != null) {
					importEventsCalendarItem.setVisible(false);
				}
				if (myAccountItem != null) {
					myAccountItem.setVisible(false);
				}
				break;
			}
			case 1: {
				((FrameLayout) binding.toolbarSearch).setVisibility(View.GONE);
				if (shareEventsItem != null) {
					shareEventsItem.setVisible(false);
				}
				if (importEventsItem != null) {
					importEventsItem.setVisible(false);
				}
				if (importEventsCalendarItem != null) {
					importEventsCalendarItem.setVisible(false);
				}
				if (myAccountItem != null) {
					myAccountItem.setVisible(EventManager.isSubscriber());
				}
				break;
			}
			case 2: {
				((FrameLayout) binding.toolbarSearch).setVisibility(View.GONE);
				if (shareEventsItem != null) {
					shareEventsItem.setVisible(false);
				}
				if (importEventsItem != null) {
					importEventsItem.setVisible(false);
				}
				if (importEventsCalendarItem != null) {
					importEventsCalendarItem.setVisible(false);
				}
				if (myAccountItem != null) {
					myAccountItem.setVisible(false);
				}
				break;
			}
			case 3: {
				((FrameLayout) binding.toolbarSearch).setVisibility(View.VISIBLE);
				if (shareEventsItem != null) {
					shareEventsItem.setVisible(true);
				}
				if (importEventsItem != null) {
					importEventsItem.setVisible(true);
				}
				if (importEventsCalendarItem != null) {
					importEventsCalendarItem.setVisible(true);
				}
				if (myAccountItem != null) {
					myAccountItem.setVisible(false);
				}
				break;
			}
			// An unknown ordinal is logged and the method returns, so the toolbar title is left
			// unchanged.
			default: {
				ErrorUtils.logError();
				return;
			}
		}

		// The second pass sets the toolbar title. Ordinal 3 clears it because the search bar is
		// shown instead.
		switch (mode.ordinal()) {
			case 0: {
				((MaterialToolbar) binding.toolbar).setTitle(getResources().getString(R.string.Cards));
				break;
			}
			case 1: {
				((MaterialToolbar) binding.toolbar).setTitle(getResources().getString(R.string.toolbar_title_settings));
				break;
			}
			case 2: {
				((MaterialToolbar) binding.toolbar).setTitle(getResources().getString(R.string.backup_and_import));
				break;
			}
			case 3: {
				((MaterialToolbar) binding.toolbar).setTitle("");
				break;
			}
			default: {
				ErrorUtils.logError();
				break;
			}
		}
	}

	/**
	 * Replaces whatever fragment occupies content_frame. It leaves the toolbar untouched, so
	 * callers follow it with setScreenMode to match the title and menu items.
	 */
	public final void replaceFragment(BaseFragment f) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = new FragmentTransaction(fragmentManager);

		fragmentTransaction.replace(R.id.content_frame, f);
		fragmentTransaction.commit(false);
	}

	/**
	 * Starts a fresh MainActivity and finishes this one. With proActivated true, the new instance
	 * shows the pro-activated dialog in its onCreate.
	 */
	public final void restartActivity(boolean proActivated) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);

		if (proActivated) {
			intent.putExtra("proActivated", true);
		}

		startActivity(intent);
		finish();
	}

	/**
	 * Handles the new tier by its ordinal. 0 to 2 restart with the pro dialog, 3 restarts without
	 * it, 4 changes nothing, and anything else is logged. The sku argument is not read.
	 */
	@Override
	public final void onPurchaseUpdate(String sku, SubscriptionTier status) {
		int ordinal = status.ordinal();
		switch (ordinal) {
			case 0:
			case 1:
			case 2: {
				restartActivity(true);
				break;
			}
			case 3: {
				restartActivity(false);
				break;
			}
			case 4: {
				break;
			}
			default: {
				ErrorUtils.logError();
				break;
			}
		}
	}

	/**
	 * Chooses between two coroutines based only on whether the checkedForRestorePurchases key
	 * exists; its stored value is never read. It then always launches a third coroutine. All three
	 * run in the scope obtained for this activity.
	 */
	@Override
	public final void restorePurchasesIfNeeded() {
		if (!SettingsPrefs.INSTANCE.prefs.contains("checkedForRestorePurchases")) {
			CoroutineLauncher.launch(ContactsHelper.getOrCreateScope(this), null, new AlarmCoroutine(this, null, (byte) 2), 3);
		} else {
			CoroutineLauncher.launch(ContactsHelper.getOrCreateScope(this), null, new StartupPopupCoroutine(this, null, (byte) 1), 3);
		}

		CoroutineLauncher.launch(ContactsHelper.getOrCreateScope(this), null, new StartupPopupCoroutine(this, null, (byte) 2), 3);
	}

	/**
	 * Hands import progress to the view model by posting it to importEventData, where its
	 * observers pick it up.
	 */
	@Override
	public final void onEventUpdate(ImportEvent importEvent) {
		getEventViewModel().importEventData.postValue(importEvent);
	}

	/**
	 * A null data intent, which a canceled picker delivers, ends handling before any request code
	 * is checked.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) { // User canceled the picker
			return;
		}

		String dataString;

		// Request 101 treats the returned URI as a CSV file and passes it to
		// BirthdayHelper.importCsv. A null data string skips the import.
		if (101 == requestCode) {
			dataString = data.getDataString();
			if (dataString != null) {
				new BirthdayHelper(this, this).importCsv(Uri.parse(dataString));
			}
		} else if (105 == requestCode) {
			// Request 105 restores a backup from the returned location on a new thread. The data
			// string is passed on without a null check, and the progress dialog goes to the
			// runnable together with the callback.
			dataString = data.getDataString();
			ActivityCallback listener = new ActivityCallback(this, (byte) 8);

			EventTypeDialog progressDialog = AssertionUtil.showProgressDialog(this, getString(R.string.backup_restoring_from_backup));

			new Thread(new BackupRestoreRunnable(listener, dataString, progressDialog, (byte) 1)).start();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// This coroutine and the daily reminder start before super.onCreate, so they run even when
		// the restart branch below finishes the activity early.
		CoroutineLauncher.launch(ContactsHelper.getOrCreateScope(this), null, new StartupPopupCoroutine(this, null, (byte) 0), 3);

		NotificationHelper.scheduleDailyReminder(0,false);
		super.onCreate(savedInstanceState);

		SettingsPrefs settings = SettingsPrefs.INSTANCE;
		SharedPreferences prefs = settings.prefs;

		// The session counter goes up on every creation, including recreations and the restart
		// paths. commit writes it synchronously before the check below. Example: a stored 2
		// becomes 3, which is the session that shows the analytics dialog.
		int sessionCount = prefs.getInt("session_count", 0) + 1;
		prefs.edit().putInt("session_count", sessionCount).commit();

		SharedPreferences prefs1 = settings.prefs;

		// The analytics dialog appears only when the count is exactly 3 and the shown flag is
		// unset. Agree turns analytics collection on and disagree turns it off. The flag is
		// written right after show, so the dialog is not offered again.
		if (!prefs1.getBoolean("analytics_dialog_shown", false) && sessionCount == 3) {

			AlertDialogBuilder builder = new AlertDialogBuilder(this);

			builder.setMessage(R.string.dialog_analytics_agreement_body);
			builder.setTitle(R.string.dialog_analytics_agreement_title);

			builder.setPositiveButton(R.string.dialog_agree,
					(dialog, which) -> FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true));
			builder.setNegativeButton(R.string.dialog_disagree,
					(dialog, which) -> FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false));

			builder.show();

			settings.putBooleanKey("analytics_dialog_shown", true);
		}

		cardsFragment = new CardsFragment();

		// A restart request finishes this instance and launches a new one carrying proActivated.
		// It returns before the theme, layout or binding are set up.
		if (getIntent().getBooleanExtra("restartAppProActivated", false)) {
			finish();

			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("proActivated", true);
			startActivity(intent);

			return;
		}

		// The proActivated extra comes from restartActivity or the branch above. It shows a
		// one-button confirmation before the layout is built.
		if (getIntent().getBooleanExtra("proActivated", false)) {

			AlertDialogBuilder builder = new AlertDialogBuilder(this);

			builder.setTitle(R.string.dialog_pro_activated_title);
			builder.setMessage(R.string.dialog_pro_activated_message);

			builder.setPositiveButton(R.string.dialog_continue, new ClickAction((byte) 13));

			builder.show();
		}

		LocalDate today = AppBootstrap.today;
		// The theme is applied before activity_main is inflated below.
		AppBootstrap.applyTheme(this);

		View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
		// id always holds the ID of the view currently being looked up. When a lookup returns
		// null, the nested ifs fall through to the failure at the end, whose message names that
		// view. For example, a missing toolbar leaves id at R.id.toolbar.
		int id = R.id.bottom_navigation;

		BottomNavigationView bottomNavigation = (BottomNavigationView) ReminderUtils.findViewByIdRecursive(rootView, R.id.bottom_navigation);
		if (bottomNavigation != null) {
			id = R.id.content_frame;

			FrameLayout contentFrame = (FrameLayout) ReminderUtils.findViewByIdRecursive(rootView, R.id.content_frame);
			if (contentFrame != null) {
				// The root is cast to RelativeLayout, so activity_main's root element must be that
				// type.
				RelativeLayout rootV = (RelativeLayout) rootView;

				id = R.id.toolbar;
				MaterialToolbar materialToolbar = (MaterialToolbar) ReminderUtils.findViewByIdRecursive(rootView, R.id.toolbar);
				if (materialToolbar != null) {
					id = R.id.toolbar_container;

					FrameLayout toolbarContainer = (FrameLayout) ReminderUtils.findViewByIdRecursive(rootView, R.id.toolbar_container);
					if (toolbarContainer != null) {
						id = R.id.toolbarSearch;

						FrameLayout toolbarSearch = (FrameLayout) ReminderUtils.findViewByIdRecursive(rootView, R.id.toolbarSearch);
						if (toolbarSearch != null) {

							// The binding is built only after all four views are found.
							binding = new ActivityBinding(
								rootV, bottomNavigation, materialToolbar,
								toolbarSearch
							);

							setContentView(rootV);

							// The progress dialog is made non-cancelable, so only code can close
							// it.
							AlertDialogBuilder progressDialogBuilder = new AlertDialogBuilder(this);

							progressDialogBuilder.setView(R.layout.progress_dialog_view);
							((AlertParams) progressDialogBuilder.params).cancelable = false;

							progressDialog = progressDialogBuilder.create();

							addEventBottomSheet = new BottomSheetDialog(this);
							addEventBottomSheet.setContentView(R.layout.add_event_bottom_sheet);

							ActionDialog actionDialog = addEventBottomSheet;
							actionDialog.getClass();

							// The birthday and anniversary entries get listeners only if
							// add_event_bottom_sheet contains them; each missing view is simply
							// skipped.
							View bsEventBirthday = actionDialog.findViewById(R.id.bs_add_event_birthday);

							ActionDialog actionDialog2 = addEventBottomSheet;
							View bsEventAnniversary;

							if (actionDialog2 != null) {
								bsEventAnniversary = actionDialog2.findViewById(R.id.bs_add_event_anniversary);
							} else {
								bsEventAnniversary = null;
							}

							if (bsEventBirthday != null) {
								bsEventBirthday.setOnClickListener(
									new ViewClickListener(this, (byte) 1));
							}

							if (bsEventAnniversary != null) {
								bsEventAnniversary.setOnClickListener(
									new ViewClickListener(this, (byte) 2));
							}

							((MaterialToolbar) binding.toolbar).setTitle("");

							// The toolbar becomes the support action bar with its title cleared,
							// and the up arrow is disabled next.
							setSupportActionBar((MaterialToolbar) binding.toolbar);

							AppActionBar actionBar = getSupportActionBar();
							if (actionBar != null) {
								actionBar.setDisplayHomeAsUpEnabled(false);
							}

							((FrameLayout) binding.toolbarSearch).setOnClickListener(new ViewClickListener(this, (byte) 0));

							// The home tab is the first content shown, and setScreenMode(TABS)
							// then applies the matching toolbar state.
							HomeTabFragment homeTab = new HomeTabFragment();

							this.replaceFragment(homeTab);
							this.setScreenMode(TabType2.TABS);

							((BottomNavigationView) binding.bottomNavigation).setOnItemSelectedListener(
								new BackupTabNavigator(this));

							// Shared repository whose event list is used by the avatar move, the
							// analytics counts and the later reload.
							EventRepository repository = EventRepository.instance;

							// The avatar move runs only on API 30 and above, only while
							// movedAvatarsToNewLocation is absent, and only when permission set 2
							// is granted. Without the permission the key stays absent, so the
							// check repeats on the next launch.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
								int[] resIDs = new int[1];
								SharedPreferences prefs2;

								prefs2 = settings.prefs;
								if (!prefs2.contains("movedAvatarsToNewLocation")) {
									resIDs[0] = 2;
									if (this.hasPermissions(PermissionActivity.toPermissionNames(resIDs))) {
										// With no events, both the mover thread and its progress
										// dialog are skipped. The key is still written, so that
										// install never runs the move later.
										if (repository.getEvents().size() > 0) {

											String avatarPath = ContactPhotoUtils.avatarPath;
											EventTypeDialog dialog = AssertionUtil.showProgressDialog(this, this.getString(R.string.loader_moving_avatars));

											// Launch a background task
											new Thread(new DeferredTask(this, dialog, (byte) 25)).start();
										}

										// Written right after the thread is started, not when it
										// finishes.
										settings.prefs.edit().putBoolean("movedAvatarsToNewLocation", true).commit();
									}
								}
							}

							// Shown when a backup restore relaunched this activity with the
							// restoredFromBackup extra.
							if (getIntent().getBooleanExtra("restoredFromBackup", false)) {
								DialogBuilder dialogBuilder = new DialogBuilder(this);

								dialogBuilder.setTitle(R.string.backup_success_dialog_title);
								dialogBuilder.setMessage(R.string.backup_success_dialog_message);

								dialogBuilder.setPositiveText(R.string.dialog_okay);
								ErrorUtils dismissListener = new ErrorUtils((byte) 19);

								dialogBuilder.dismissListener = dismissListener;
								dialogBuilder.show();
							}

							// Onboarding is started on every creation until TUTORIAL_SHOWN is set,
							// with this activity staying underneath it.
							if (!settings.prefs.getBoolean(PrefKey.TUTORIAL_SHOWN.getKey(), false)) {
								startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
							}

							// Section: clean duplicates
							SharedPreferences prefs3 = settings.prefs;
							// Duplicate cleanup runs once per install, gated by
							// CONTACT_DUPLICATES_CLEANED.
							PrefKey key = PrefKey.CONTACT_DUPLICATES_CLEANED;
							boolean containsKey = prefs3.getBoolean(key.getKey(), false);
							if (!containsKey) {
								// An event counts as duplicated when another event with a
								// different ID has the same name, the same date according to
								// isSameDate and the same event type.
								List<Event> allEvents = EventManager.getAllEvents();

								List<Event> duplicates = new ArrayList<>();

								for (Event event : allEvents) {
									Event duplicate = null;
									for (Event other : allEvents) {
										if (other.getId() != event.getId() && other.getName().equals(event.getName()) &&
											DateFormatHolder.isSameDate(other.getDate(), event.getDate())) {
											if (other.getEventType() == event.getEventType()) {
												duplicate = other;
												break;
											}
										}
									}

									// The lookup keeps one entry per name, date and type group, so
									// only the first event of a group in list order is queued.
									// Example: Ann with id 1 and Ann with id 2, same date, both
									// birthdays. Id 1 finds id 2 and is queued. Id 2 finds id 1
									// but matches the queued entry, so only id 1 is deleted and id
									// 2 remains.
									if (duplicate != null) {
										boolean alreadyAdded = false;

										for (Event lookupEvent : duplicates) {
											if (lookupEvent.getId() == event.getId() || (lookupEvent.getName().equals(event.getName()) &&
												DateFormatHolder.isSameDate(lookupEvent.getDate(), event.getDate()) &&
												lookupEvent.getEventType() == event.getEventType())) {
												alreadyAdded = true;
												break;
											}
										}

										if (!alreadyAdded) {
											duplicates.add(event);
										}
									}
								}

								// hasDuplicates is taken before deletion. The flag is saved either
								// way, so the scan does not rerun even when it found nothing.
								boolean hasDuplicates = duplicates.size() > 0;
								for (Event duplicate : duplicates) {
									EventManager.deleteEvent(duplicate);
								}

								settings.putBooleanSetting(key, true);

								// After deleting, the repository reloads and the activity
								// relaunches itself. finish does not return early, so the rest of
								// onCreate still runs for this instance.
								if (hasDuplicates) {
									repository.reload();

									startActivity(new Intent(getApplicationContext(), MainActivity.class));
									finish();
								}
							}

							// First-run default: the pre-warning intervals become a single entry
							// of 3, then is_first_time is cleared.
							boolean result4 = settings.prefs.getBoolean("is_first_time", true);
							if (result4) {
								settings.setPreWarningIntervals(new Integer[]{
									3
								});

								settings.putBooleanKey("is_first_time", false);
							}

							// Versioned migration. Below version 1, an unset
							// customNotificationSound is filled with the system default
							// notification sound (RingtoneManager type 2 is TYPE_NOTIFICATION).
							// app_version is then written as 1, so the block runs once.
							int appVersion = settings.prefs.getInt("app_version", 0);
							if (appVersion < 1) {

								SharedPreferences prefs2 = settings.prefs;

								String soundKey = "customNotificationSound";
								String customSound = prefs2.getString(soundKey, null);

								if (customSound == null) {
									SharedPreferences.Editor prefsEditor = settings.prefs.edit();

									Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(2);
									defaultRingtoneUri.getClass();

									String defaultRingtoneStr = defaultRingtoneUri.toString();
									prefsEditor.putString("customNotificationSound", defaultRingtoneStr).apply();
								}

								Log.d("AppUpdateChecker", "checkForUpdate: " + appVersion + ", code executed");
								settings.prefs.edit().putInt("app_version", 1).commit();
							}

							// Analytics snapshot. The premium flag, subscriber flag, event count
							// and favorite count go in as strings, and days since install goes in
							// as a long.
							firebaseAnalytics = FirebaseAnalytics.getInstance(this);

							Bundle bundle = new Bundle();
							bundle.putString("is_premium", "" + EventManager.isPremium());
							bundle.putString("is_subscriber", "" + EventManager.isSubscriber());
							bundle.putString("event_amount", "" + repository.getEvents().size());

							StringBuilder builder = new StringBuilder();
							ArrayList events = repository.getEvents();

							int eventCount = events.size();
							int vipCount = 0;

							// Counts favorite events. Example: 10 events with 3 favorites gives
							// vip_amount "3".
							for (int index = 0; index < eventCount; ++index) {
								Object element = events.get(index);
								if (((Event) element).isFavorite()) {
									++vipCount;
								}
							}

							bundle.putString("vip_amount", builder.append(vipCount).append("").toString());
							bundle.putLong("days_since_install", DateFormatHolder.daysSinceInstall());

							FirebaseAnalytics analytics = firebaseAnalytics;
							analytics.a(bundle, "main_activity_opened");

							checkPermissions();

							// Below API 33 the permanent notification is restored unconditionally.
							// From API 33 on it is restored only when permission set 3 is granted.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
								NotificationHelper.restorePermanentNotification(getApplicationContext());
							} else {
								if (this.hasPermissions(PermissionActivity.toPermissionNames(new int[]{3}))) {
									NotificationHelper.restorePermanentNotification(getApplicationContext());
								}
							}

							// Four observers connect view-model data to this activity: events,
							// selected events, the auth user and the auth status. Each one is an
							// EventObserver told apart by its byte tag and wrapped by an
							// ObserverAdapter.
							MutableLiveData liveData = getEventViewModel().eventsData;
							EventObserver observer = new EventObserver(this, (byte) 0);
							liveData.observe(this, new ObserverAdapter(observer, (byte) 4));

							liveData = getEventViewModel().selectedEventsData;
							observer = new EventObserver(this, (byte) 1);
							liveData.observe(this, new ObserverAdapter(observer, (byte) 4));

							// refresh is called before userData and statusData are observed.
							AuthViewModel authViewModel = (AuthViewModel) syncViewModelLazy.getValue();

							authViewModel.refresh();

							liveData = ((AuthViewModel) syncViewModelLazy.getValue()).userData;
							observer = new EventObserver(this, (byte) 2);
							liveData.observe(this, new ObserverAdapter(observer, (byte) 4));

							liveData = ((AuthViewModel) syncViewModelLazy.getValue()).statusData;
							observer = new EventObserver(this, (byte) 3);
							liveData.observe(this, new ObserverAdapter(observer, (byte) 4));

							// A VIEW intent whose URI path is exactly /cloud_backup opens the
							// automatic cloud backup screen on top of this one.
							Intent intent = getIntent();
							if (intent != null && "android.intent.action.VIEW".equals(intent.getAction())) {
								Uri uri = intent.getData();
								if (uri != null && Objects.equals(uri.getPath(), "/cloud_backup")) {
									startActivity(new Intent(this, AutomaticCloudBackupActivity.class));
								}
							}


							// From API 31 on, if exact alarms are not permitted, the system screen
							// for granting them is opened. This repeats on every creation until
							// the permission is given.
							AlarmManager alarmManager = (AlarmManager) this.getSystemService(AlarmManager.class);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								if (!alarmManager.canScheduleExactAlarms()) {
									Intent intentAlm = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");

									startActivity(intentAlm);
								}
							}

							return;
						}
					}
				}
			}
		}

		// Reached only when a required view is missing. id holds the first one not found, and its
		// resource name goes into the message.
		ActivityErrors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	/**
	 * Inflates toolbar_main and keeps the four items so setScreenMode can toggle them. Items
	 * missing from the menu stay null and are skipped there.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.getClass();

		boolean result = true;

		MenuInflater menuInflater = this.getMenuInflater();

		int menuRes = R.menu.toolbar_main;
		menuInflater.inflate(menuRes, menu);

		shareEventsItem = menu.findItem(R.id.action_share_events);  // Share action menu item
		importEventsItem = menu.findItem(R.id.action_import_events); // Import events action menu item
		importEventsCalendarItem = menu.findItem(R.id.action_import_events_calendar);  // Import events from Calendar menu item
		myAccountItem = menu.findItem(R.id.action_my_account); // My account action menu item
		return result;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		menuItem.getClass();
		// Whichever branch handles the item, control reaches the superclass call, and its result
		// is returned.
		int id = menuItem.getItemId();

		// Section: share event
		if (id == R.id.action_share_events) {
			// Log: user clicked on share from toolbar
			firebaseAnalytics.a(null, "share_pressed");
			FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
			instance.getClass();

			// Share dialog with three buttons. Send-link and share-birthdays both use
			// LegalDialogClickListener, with tags 1 and 2, and receive a fresh analytics instance.
			// Cancel uses ClickAction tag 13.
			AlertDialogBuilder builder = new AlertDialogBuilder(this);

			builder.setView(R.layout.dialog_share);
			builder.setPositiveButton(R.string.btn_send_download_link, new LegalDialogClickListener(instance, this, (byte) 1));
			builder.setNegativeButton(R.string.btn_share_birthdays, new LegalDialogClickListener(instance, this, (byte) 2));
			builder.setNeutralButton(R.string.dialog_cancel, new ClickAction((byte) 13));

			builder.show();
		}

		// Section: import events
		else if (id == R.id.action_import_events) {
			LocalDate today = AppBootstrap.today;
			// Both import actions run only through runIfNetworkAvailable, with
			// ContactActionListener tags 0 and 1.
			AppBootstrap.runIfNetworkAvailable(this, new ContactActionListener(this, (byte) 0));
		}

		// Section: import from Calendar
		else if (id == R.id.action_import_events_calendar) {
			LocalDate today = AppBootstrap.today;
			AppBootstrap.runIfNetworkAvailable(this, new ContactActionListener(this, (byte) 1));
		}

		// Section: my account option
		else if (id == R.id.action_my_account) {
			// When the auth instance's f field is set, MyAccount opens. Otherwise the login sheet
			// is shown and is created on first use.
			FirebaseAuth instance = FirebaseAuth.getInstance();
			instance.getClass();

			if (instance.f != null) {
				startActivity(new Intent(this, MyAccount.class));
			} else {
				if (loginBottomSheet == null) {
					loginBottomSheet = new LoginBottomSheetFragment();
				}
				loginBottomSheet.show(getSupportFragmentManager(), "login_bottom_sheet");
			}
		}

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Builds the phone book sync summary from the map's birthdays, anniversaries and updatedEvents
	 * counts. birthdays must be present, since it is cast and unboxed for the plural lookup. The
	 * other two may be absent and then take the plural word. Example: anniversaries 1 picks
	 * word_anniversary, while 0 or 2 picks word_anniversary_plural.
	 */
	public final void showSyncCompletedDialog(Map map) {
		String s, s2;

		Integer anniversaries = (Integer) map.get("anniversaries");
		if (anniversaries != null && anniversaries.intValue() == 1) {
			s = getString(R.string.word_anniversary);
			s.getClass();
		} else {
			s = getString(R.string.word_anniversary_plural);
			s.getClass();
		}

		Integer updatedEvents = (Integer) map.get("updatedEvents");
		if (updatedEvents != null && updatedEvents.intValue() == 1) {
			s2 = getString(R.string.word_event);
			s2.getClass();
		} else {
			s2 = getString(R.string.word_event_plural);
			s2.getClass();
		}

		String format = getString(R.string.dialog_phone_book_synced_message);
		format.getClass();

		// Arguments alternate count and word: birthdays, birthday word, anniversaries, anniversary
		// word, updated events, event word. Their order must match the placeholders in
		// dialog_phone_book_synced_message.
		Object[] objects = new Object[]{
			map.get("birthdays"), getResources().getQuantityString(R.plurals.word_birthday, ((Number) map.get("birthdays")).intValue()), map.get("anniversaries"), s, map.get("updatedEvents"), s2
		};

		String str = String.format(format, Arrays.copyOf(objects, objects.length));
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		String title = getString(R.string.dialog_phone_book_synced_title);
		AlertParams params = (AlertParams) builder.params;
		params.title = title;
		params.message = str;
		builder.setPositiveButton(android.R.string.ok, new ClickAction((byte) 9));
		builder.show();
	}

	/**
	 * Refreshes the VIP icon in the contextual menu. Nothing changes without an action mode,
	 * without a cab_menu_vip item, or for non-premium users. When every selected event is a
	 * favorite the marked icon is shown, otherwise the plain one.
	 */
	public final void updateVipMenuIcon() {
		if (actionMode != null) {
			ActionMenuHolder holder = actionMode;
			MenuItem vipMenuIcon = null;
			MenuBuilder menu = holder.getMenu();
			if (menu != null) {
				vipMenuIcon = menu.findItem(R.id.cab_menu_vip);
			}

			if (vipMenuIcon != null) {
				boolean premium = EventManager.isPremium();
				if (premium) {
					int iconRes;
					if (allEventsFavorite()) {
						iconRes = R.drawable.ic_vip_marked;
						vipMenuIcon.setIcon(iconRes);
					} else {
						iconRes = R.drawable.ic_vip;
						vipMenuIcon.setIcon(iconRes);
					}
				}
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventsViewModel eventsViewModel = getEventViewModel();

		boolean enabled = SyncingHelper.isSyncEnabled();
		if (enabled) {
			// The cloud listener is attached only while the view model's eventsListener is null.
			// After registration it is stored there, so later resumes skip this block.
			if (eventsViewModel.eventsListener == null) {
				AuthUser currentUser = eventsViewModel.accountState.currentUser;
				String uid;

				// uid falls back to an empty string when there is no current user or the user has
				// no uid. The listened path is the uid document's events collection.
				if (currentUser != null) {
					uid = ((AuthUserHolder) currentUser).authUser.uid;
					if (uid == null) {
						uid = "";
					}
				} else {
					uid = "";
				}

				CollectionReference events =
					eventsViewModel.firestore.root().document(uid).collection("events");

				LocalDate today = AppBootstrap.today;
				String deviceId = AppBootstrap.getDeviceId();

				// The listener receives the device ID together with the view model.
				OccasionListener listener = new OccasionListener(deviceId, eventsViewModel, (byte) 2);

				Executor executor = ExecutorHolder.executor;
				// Throws if the shared executor is null, before any listener is registered.
				ContactsHelper.checkNotNull(executor, "Provided executor must not be null.");

				// All three metadata options are turned off for this listener.
				QueryOptions options = new QueryOptions();
				options.includeMetadata = false;
				options.includeQueryMetadata = false;
				options.includeDocumentMetadata = false;

				eventsViewModel.eventsListener = events.addSnapshotListener(executor, options, listener);
			}
		}

		Object main = Dispatchers.main;

		// This popup coroutine runs on every resume, in a scope built from ScopeHolder.scope
		// rather than the activity's own scope.
		CoroutineLauncher.launch(ScopeFactory.create(ScopeHolder.scope), null, new StartupPopupCoroutine(this, null, (byte) 3), 3);

		SettingsPrefs settings = SettingsPrefs.INSTANCE;

		// Rating dialog
		if (manualContactRatingPending) {
			// Each static flag is cleared before its check, so one resume uses it up even when no
			// dialog appears.
			manualContactRatingPending = false;
			ArrayList events = EventRepository.instance.getEvents();

			int eventCount = events.size();
			int locallyCreatedCount = 0;
			for (int index = 0; index < eventCount; ++index) {
				Object element = events.get(index);
				if (((Event) element).getSource() == Source.LOCALLY_CREATED) {
					++locallyCreatedCount;
				}
			}

			// The rating dialog is requested only when exactly 5 events are locally created and
			// this prompt was not asked before. With 4 or 6 such events it is not requested.
			if (locallyCreatedCount == 5 && !settings.prefs.getBoolean("askedForRatingAfterXManualContact", false)) {
				settings.prefs.edit()
					.putBoolean("askedForRatingAfterXManualContact", true)
					.commit();
				RatingDialogHelper.maybeShowRatingDialog(1, this, firebaseAnalytics);
			}
		}

		if (fbImportRatingPending) {
			fbImportRatingPending = false;
			if (!settings.prefs.getBoolean("askedForRatingAfterFBImport", false)) {
				// The asked flag is written before maybe showing the dialog, so the prompt is
				// requested once whatever maybeShowRatingDialog then decides.
				settings.prefs.edit().putBoolean("askedForRatingAfterFBImport", true).commit();
				RatingDialogHelper.maybeShowRatingDialog(2, this, firebaseAnalytics);
			}
		}

		((InAppBillingHelper) purchaseObserverLazy.getValue()).connect(this);

		// notification related stuff
		Bundle extras = getIntent().getExtras();
		// Notification extras choose where to go. The switch matches on the string's hash and then
		// confirms with equals.
		if (extras != null && extras.containsKey("destination")) {
			String destination = extras.getString("destination");
			getIntent().removeExtra("destination");
			if (destination != null) {
				switch (destination.hashCode()) {
					case -1333493628:
						// notificationOff opens ReminderOffActivity only when at least 600000 ms
						// have passed since the last time, and records the new time.
						if (destination.equals("notificationOff")
							&& System.currentTimeMillis() - lastNotificationOffPromptTime >= 600000L) {
							lastNotificationOffPromptTime = System.currentTimeMillis();

							startActivity(new Intent(this.getApplicationContext(), ReminderOffActivity.class));
						}
						break;
					case 94431075:
						if (destination.equals("cards")) {
							// cards shows the saved cards fragment, or a new one if it is null,
							// sets CARDS mode and returns.
							this.replaceFragment(cardsFragment == null ? new CardsFragment() : cardsFragment);
							this.setScreenMode(TabType2.CARDS);
							return;
						}
						break;
					case 1544803905:
						// "default" returns without further action.
						destination.equals("default");
						return;
					case 1611522755:
						// notificationTips opens NotificationTipsActivity under the same 600000 ms
						// throttle, using its own timestamp.
						if (destination.equals("notificationTips")
							&& System.currentTimeMillis() - lastNotificationTipsPromptTime >= 600000L) {
							lastNotificationTipsPromptTime = System.currentTimeMillis();

							startActivity(new Intent(this.getApplicationContext(), NotificationTipsActivity.class));
							return;
						}
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		// reloadPending is reset when the activity stops.
		if (reloadPending) {
			reloadPending = false;
		}
	}

	@Override
	public final void pickContact(int idUsage) {
		EventsViewModel viewModel;
		List<Event> list;

		// Dispatches request codes from other screens. Codes not listed here do nothing.
		switch (idUsage) {
			case 112:
				// 112 runs the helper's task on its root view only when the repository's event
				// list is not empty.
				BirthdayHelper helper = new BirthdayHelper(this, Objects.requireNonNull(EventRepository.instance.getEvents()));
				if (!helper.isEventListEmpty()) {
					CoroutineLauncher.launch(helper.getRootView(), null, new TaskContinuation2(helper, null, (byte) 4), 3);
				}
				break;

			case 115:
				showRestoreDialog();
				break;

			case 108:
				// 108 sets navActionTrigger so its observers can respond.
				viewModel = getEventViewModel();
				viewModel.navActionTrigger.setValue(true);
				break;

			case 113:
				showExcelImportDialog();
				break;

			case 106: {
				// 106 shows the navDrawerExcel list, handled by ImportDialogListener tag 2.
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setItems(R.array.navDrawerExcel, new ImportDialogListener(this, (byte) 2));
				builder.show();
			}

			break;

			case 105: {
				list = new ArrayList();
				// 105 loads the event whose ID column equals "0" and opens it. Nothing happens
				// when no row matches.
				String query = "WHERE " + EventColumn.ID + " = \"" + "0" + "\"";
				list.addAll(EventManager.readEvents(EventManager.queryEvents(query), false));

				Event user = list.size() == 0 ? null : list.get(0);

				if (user != null) {
					EventNavigator.open(this, user);
				}

				break;
			}

			case 104: {
				// 104 builds the phone book sync dialog. The pre-check message and the auto-sync
				// flag are adjusted before the dialog is shown.
				ContactActionListener callback = new ContactActionListener(this, (byte) 2);
				String syncMessage = getString(R.string.dialog_sync_phone_book_pre_check);
				syncMessage.getClass();

				boolean autoSyncEnabled = SettingsPrefs.INSTANCE.prefs.getBoolean(PrefKey.AUTO_SYNC_PHONE_BOOK.getKey(), false);

				boolean isPremium = EventManager.isPremium();

				// For non-premium users auto sync is forced off, and the message's last character
				// is dropped before general_pro_affix is appended. Example: a 20-character message
				// keeps its first 19 characters.
				if (!isPremium) {
					autoSyncEnabled = false;
					syncMessage = syncMessage.substring(0, syncMessage.length() - 1) + getString(R.string.general_pro_affix);
				}

				AlertDialogBuilder syncBuilder = new AlertDialogBuilder(this);
				syncBuilder.setTitle(R.string.dialog_sync_phone_book_pre_title);
				syncBuilder.setMessage(R.string.dialog_sync_phone_book_pre_message);
				syncBuilder.setView(R.layout.dialog_phone_book_sync);
				syncBuilder.setPositiveButton(R.string.dialog_sync_now, new SyncConfirmListener(callback, (byte) 5));
				syncBuilder.setNegativeButton(R.string.dialog_cancel, null);

				final AlertDialog2 syncDialog = syncBuilder.create();

				// The show listener gets the dialog, the auto-sync flag and the message, so they
				// can be applied once the dialog's view exists.
				syncDialog.setOnShowListener(
					new SyncDialogShowListener(syncDialog, autoSyncEnabled, syncMessage, this));

				syncDialog.show();

				break;
			}

			case 107: {
				// 107 shows the navDrawerBackup list, handled by ImportDialogListener tag 4.
				AlertDialogBuilder backupBuilder = new AlertDialogBuilder(this);
				backupBuilder.setItems(R.array.navDrawerBackup, new ImportDialogListener(this, (byte) 4));
				backupBuilder.show();

				break;
			}

			case 114: {
				startBackup();

				break;
			}

			case 111: {
				NotificationHelper.restorePermanentNotification(getApplicationContext());

				break;
			}
		}
	}

	/**
	 * The completion task holds this activity. With an empty repository only a toast is shown and
	 * no thread starts. Otherwise the backup runs on a new thread after a toast says it is
	 * starting.
	 */
	public final void startBackup() {
		BackupTask onComplete = new BackupTask((byte) 16, false);
		onComplete.activity = this;

		if (EventRepository.instance.getEvents().size() == 0) {
			Toast.makeText(this, getString(R.string.toast_no_events_to_backup), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.backup_creating_backup), Toast.LENGTH_LONG).show();
			new Thread(new BackupRunnable(onComplete, (byte) 0)).start();
		}
	}

	public final void showExcelImportDialog() {
		// Excel import prompt. Pick uses ImportDialogListener tag 0, instructions use tag 1, and
		// cancel uses ClickAction tag 10.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setTitle(R.string.excel_import_file_dialog_title);
		builder.setMessage(R.string.excel_import_file_dialog_message);

		ImportDialogListener positiveListener =
			new ImportDialogListener(this, (byte) 0);

		builder.setPositiveButton(R.string.excel_import_file_dialog_button_pick, positiveListener);
		builder.setNegativeButton(R.string.dialog_cancel, new ClickAction((byte) 10));

		ImportDialogListener neutralListener =
			new ImportDialogListener(this, (byte) 1);

		builder.setNeutralButton(R.string.excel_import_file_dialog_button_instruction, neutralListener);
		builder.show();
	}

	public final void showRestoreDialog() {
		// Restore prompt. Pick uses ImportDialogListener tag 3 and cancel uses ClickAction tag 10.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setTitle(R.string.backup_restore_dialog_title);
		builder.setMessage(R.string.backup_restore_dialog_message);

		ImportDialogListener positiveListener =
			new ImportDialogListener(this, (byte) 3);

		builder.setPositiveButton(R.string.backup_restore_dialog_button_pick, positiveListener);
		builder.setNegativeButton(R.string.dialog_cancel, new ClickAction((byte) 10));
		builder.show();
	}
}
