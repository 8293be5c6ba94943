/*
 * Base screen for creating or editing an event: subclasses supply setupContent, which runs once
 * the views are bound, and saveEvent, which runs from the save button. Clicks go through onClick
 * to several pickers: the date picker (request 1), the event type launcher, the contact chooser
 * (permission code 101, then request 3007) and the image picker (request 2404). Their results come
 * back through onActivityResult and the launcher handler, and update birthday, linkedContact,
 * avatarUri and imageType. updateAvatar reads imageType with avatarUri, contactPhotoUri and
 * customImageUri to pick the picture to show. Notes live as JSON in chipsJson: saveChip appends to
 * it and refreshChips redraws the chips from it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.Quadatra.alarm.reminderAlert.AddBirthdayActivity;
import com.Quadatra.alarm.reminderAlert.ChooseEventTypeActivity;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.R;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must provide setupContent and saveEvent; every other form behaviour (pickers, avatar,
 * contact link, note chips, exit dialog) is shared here.
 */
public abstract class CreateEditEventActivity extends PermissionActivity implements View.OnClickListener {

    /**
     * Chosen date, or null until one is picked; a year of 9999 makes updateBirthdayText use the
     * no-year format.
     */
    public GregorianCalendar birthday;
    /**
     * Set to true when the avatar is edited or a contact is connected or disconnected; while true,
     * confirmExit asks to save or discard instead of finishing.
     */
    public boolean pendingContactPick;
    public LinearLayout connectContactLayout;
    public LinearLayout connectedContactLayout;
    public TextView connectedContactName;
    public CheckBox withoutYearCheckBox;
    public ImageView avatarView;
    public Button saveButton;
    public TextInputEditText eventTypeView;
    public TextInputEditText birthdayView;
    /**
     * Source for CUSTOM_IMAGE and NO_IMAGE_SET in updateAvatar and the input of getImagePath;
     * applyContact clears it when a phonebook photo takes over.
     */
    public Uri avatarUri;
    /**
     * Read only by the FACEBOOK_IMAGE branch of updateAvatar.
     */
    public Uri contactPhotoUri;
    /**
     * In IMPORTED_FROM_PHONEBOOK mode this overrides the contact photo, but only while its path is
     * non-empty.
     */
    public Uri customImageUri;
    /**
     * Contact set by applyContact: firstName fills the name field, and lastName is the key passed
     * to ContactPhotoUtils for the stored photo path.
     */
    public EventRecord linkedContact;
    public CardItem eventType;
    public CardView editImageCard;
    public View notesLabel;
    /**
     * Last URI returned by the image picker. Request 2404 copies it into avatarUri even when a
     * later result carries no data, and updateAvatar clears it for every mode except CUSTOM_IMAGE
     * and NO_IMAGE_SET.
     */
    public Uri pendingImageUri;

    public AutoCompleteTextView eventTypeNameView; // auto complete
    public SuggestionAdapter suggestionAdapter;

    public ChipGroup chipGroup;
    public Chip addChip;
    /**
     * Notes in the form {"content":[{"text":…,"timestamp":…}]}; while it holds no valid JSON,
     * refreshChips logs and stops, and saveChip starts a new object.
     */
    public String chipsJson = "";

    /**
     * Built in the constructor and launched from the event type field; MultiTypeHandler handles
     * what comes back.
     */
    public final EventTypeLauncher eventTypeLauncher;

    /**
     * Non-cancelable progress dialog built in onCreate; onDestroy dismisses it if it is still
     * showing.
     */
    public AlertDialog2 progressDialog;

    /**
     * Chooses which branch of updateAvatar draws the picture; the connect, disconnect and image
     * picker flows change it.
     */
    public ImageType imageType = ImageType.NO_IMAGE_SET;

    public FirebaseAnalytics analytics;

    public CreateEditEventActivity() {
        StartActivityContract contract = new StartActivityContract((byte) 2);
        eventTypeLauncher = registerLauncher(new MultiTypeHandler(this, (byte) 5), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this comes ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The same 200 ms slide from the right edge is used for entering and leaving, and
        // finishAfterTransition in confirmExit plays it.
        Slide slide = new Slide();
        slide.setDuration(200);
        slide.setSlideEdge(Gravity.RIGHT);
        getWindow().setEnterTransition(slide);
        getWindow().setExitTransition(slide);

        AppBootstrap.applyTheme(this);
        setContentView(R.layout.activity_create_edit_event);

        // Set up the action bar
        Toolbar toolbar = findViewById(R.id.toolbarM3);
        setSupportActionBar(toolbar);
        AlertDialogBuilder progressDialogBuilder = new AlertDialogBuilder(this);
        progressDialogBuilder.setView(R.layout.progress_dialog_view);
        ((DialogParams) progressDialogBuilder.params).cancelable = false;

        progressDialog = progressDialogBuilder.create();
        analytics = FirebaseAnalytics.getInstance(this);

        AppActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setElevation(0.0f);

        avatarView = findViewById(R.id.contact_picture);
        editImageCard = findViewById(R.id.btn_edit_image);
        eventTypeNameView = findViewById(R.id.edit_text_event_type_name);
        TextView eventTypeNameLabel = findViewById(R.id.text_input_layout_contact_name);
        TextView dateLabel = findViewById(R.id.text_input_layout_contact_birthday);
        birthdayView = findViewById(R.id.edit_text_contact_birthday);
        eventTypeView = findViewById(R.id.edit_text_event_type);
        connectContactLayout = findViewById(R.id.layout_connect_contact);
        saveButton = findViewById(R.id.btn_save_event);
        connectedContactLayout = findViewById(R.id.layout_connected_contact);
        connectedContactName = findViewById(R.id.tv_connected_contact);
        withoutYearCheckBox = findViewById(R.id.checkBox_without_year);
        chipGroup = findViewById(R.id.createEventChipGroup);
        notesLabel = findViewById(R.id.notesLabel);
        // findViewById returns null for ids missing from the inflated layout, so each listener is
        // attached only when its view exists.
        if (editImageCard != null) {
            editImageCard.setOnClickListener(this);
        }
        if (birthdayView != null) {
            birthdayView.setOnClickListener(this);
        }
        if (eventTypeView != null) {
            eventTypeView.setOnClickListener(this);
        }
        if (connectContactLayout != null) {
            connectContactLayout.setOnClickListener(this);
        }


        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }

        addChip = findViewById(R.id.createEventChipAddBtn);
        if (addChip != null) {
            addChip.setBackgroundColor(0xFFFF5066);
        }

        applyChipStyle(addChip);

        if (addChip != null) {
            // The add chip uses listener mode 0, while note chips built in refreshChips use mode
            // 1.
            addChip.setOnClickListener(new ChipClickListener(this, (byte) 0));
        }
        if (withoutYearCheckBox != null) {
            withoutYearCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, (byte) 1));
        }

        if (eventTypeNameView != null) {
            eventTypeNameView.setOnEditorActionListener(new EditorActionHandler(this));
        }
        // Runs last, so the subclass finds every view bound and every listener already attached.
        setupContent();
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            file.getPath();
        }
        file = getExternalFilesDir(null);
        if (file != null) {
            file.getPath();
        }
        file = Environment.getExternalStorageDirectory();
        file.getPath();
    }

    public abstract void setupContent();

    /**
     * Styles the chip with the theme's colorSecondary, white text and no stroke. A single empty
     * state set matches every state, so the colour never changes on press or check. A null chip is
     * ignored.
     */
    public final void applyChipStyle(Chip chip) {
        int color = AppBootstrap.resolveThemeColor(this, R.attr.colorSecondary);


        if (chip != null) {
            chip.setChipBackgroundColor(new ColorStateList(new int[][]{new int[]{}}, new int[]{color}));
            chip.setTextColor(getResources().getColor(R.color.white, null));
            chip.setChipStrokeWidth(0f);
        }
    }

    public abstract void saveEvent();

    /**
     * Removes every chip except the one labelled "+", adds one chip per "content" entry with its
     * timestamp as the tag, and then moves addChip to the end. Example: two saved notes leave the
     * group as [note1, note2, +].
     */
    public final void refreshChips() {
        // Goes from the last index down, so removeViewAt never shifts a child that is still to be
        // visited.
        for (int i = chipGroup.getChildCount() - 1; -1 < i; i--) {
            View child = null;
            if (chipGroup != null) {
                child = chipGroup.getChildAt(i);
            }
            if (child instanceof Chip && !ActivityErrors.areEqual(((Chip) child).getText().toString(), "+")) {
                if (chipGroup != null) {
                    chipGroup.removeViewAt(i);
                }
            }
        }
        try {
            JSONObject json = new JSONObject(chipsJson);
            JSONArray notes = json.getJSONArray("content");
            for (int i = 0, len = notes.length(); i < len; i++) {
                // Each entry needs both "text" and "timestamp"; if either is missing, a
                // JSONException ends the rebuild partway.
                JSONObject note = (JSONObject) notes.get(i);
                String text = note.getString("text");
                long timestamp = note.getLong("timestamp");

                Chip chip = new Chip(this);
                chip.setText(text);
                chip.setTag(timestamp);
                applyChipStyle(chip);
                chip.setOnClickListener(new ChipClickListener(this, (byte) 1));
                if (chipGroup != null) {
                    chipGroup.addView(chip);
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return;
        }
        // Removing and then re-adding the add chip puts it after the note chips that were just
        // appended.
        if (chipGroup != null) {
            chipGroup.removeView(addChip);
        }
        if (chipGroup != null) {
            chipGroup.addView(addChip);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_create_event_screen, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Up arrow follows the same exit path as the back key.
        if (itemId == android.R.id.home) {
            confirmExit();
            return true;
        }
        if (itemId == R.id.toolbar_save) {
            // Saving from the toolbar goes through a network check first; the callback receives
            // this activity.
            AppBootstrap.runIfNetworkAvailable(this, new ActivityCallback(this, (byte) 2));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the type and shows prefix and title joined by a space; for example, prefix "My" and
     * title "Wedding" give "My Wedding".
     */
    public final void applyEventType(CardItem eventType) {
        this.eventType = eventType;
        String text = (eventType == null ? null : eventType.prefix) + " " + (eventType == null ? null : eventType.title);
        TextView textView = eventTypeView;

        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * Finishes with the slide transition unless pendingContactPick is set. In that case a dialog
     * offers break, save or discard, each handled by a DialogButtonListener mode.
     */
    public final void confirmExit() {
        if (pendingContactPick) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.dialog_back_pressed);
            builder.setNegativeButton(R.string.dialog_break, new DialogButtonListener(this, (byte) 1));
            builder.setPositiveButton(R.string.dialog_save, new DialogButtonListener(this, (byte) 2));
            builder.setNeutralButton(R.string.dialog_discard_changes, new DialogButtonListener(this, (byte) 3));
            builder.show();
        } else {
            finishAfterTransition();
        }
    }

    /**
     * Does nothing until a date is chosen or when birthdayView is missing. A date in year 9999 is
     * shown with birth_date_format_no_year; any other year uses birth_date_format.
     */
    public final void updateBirthdayText() {
        if (birthday != null) {
            TextView textView = birthdayView;
            if (textView != null) {
                Context context = getApplicationContext();
                Calendar calendar = birthday;
                // the year 9999 marks a date without a year
                boolean withoutYear = calendar.get(Calendar.YEAR) == 9999;
                String format = context.getString(R.string.birth_date_format);
                textView.setText(DateFormatter.formatDate(calendar,
                        withoutYear ? context.getString(R.string.birth_date_format_no_year) : format));
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; only the ids registered in onCreate and
        // setConnectedContact reach this method.
        int id = view.getId();
        if (id == R.id.btn_edit_image) {
            pendingContactPick = true;
            showAvatarOptions();
        } else if (id == R.id.edit_text_contact_birthday) {
            // Passes the current date and the type id (null when no type is chosen) to the date
            // picker; onActivityResult case 1 reads the "date" extra back.
            Intent datePickerIntent = new Intent(this, AddBirthdayActivity.class);
            datePickerIntent.putExtra("prefilledDate", this.birthday);
            datePickerIntent.putExtra("eventType", this.eventType == null ? null : Integer.valueOf(this.eventType.typeId));
            startActivityForResult(datePickerIntent, 1);
        } else if (id == R.id.edit_text_event_type) {
            analytics.a(null, "choose_special_occasion_opened");
            Intent typePickerIntent = new Intent(this, ChooseEventTypeActivity.class);
            eventTypeLauncher.launch(typePickerIntent);
        } else if (id == R.id.layout_connect_contact) {
            pendingContactPick = true;
            // Asks for permission 1 under code 101; pickContact handles code 101 by opening the
            // system contact chooser.
            requestPermissionsWithDialog(new int[]{1}, 101);
        } else if (id == R.id.btn_save_event) {
            saveEvent();
        } else if (id == R.id.layout_connected_contact) {
            pendingContactPick = true;
            if (imageType == ImageType.IMPORTED_FROM_PHONEBOOK && linkedContact != null && linkedContact.photoUri != null) {
                // set back the avatar
                avatarUri = Uri.parse(ContactPhotoUtils.getContactPhotoPath(getApplicationContext(), linkedContact == null ? null : linkedContact.lastName));
                imageType = ImageType.CUSTOM_IMAGE;
            }
            // Runs before linkedContact is cleared, so the name field keeps the contact's first
            // name and the avatar is redrawn while the contact is still known.
            updateContactFields();
            if (connectedContactLayout != null) {
                connectedContactLayout.setVisibility(View.GONE);
            }
            setConnectLayoutVisible(true);
            linkedContact = null;
        }
    }

    /**
     * With a linked contact, writes its first name into the name field, closes the suggestion
     * drop-down and the keyboard, then redraws the avatar. Without one, it clears the name field
     * before the redraw.
     */
    public final void updateContactFields() {
        EventRecord contact = linkedContact;
        AutoCompleteTextView view = eventTypeNameView;
        if (contact != null) {
            if (view != null) {
                view.setText(contact == null ? null : contact.firstName);
            }

            if (eventTypeNameView != null) {
                eventTypeNameView.dismissDropDown();
            }

            Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imm = (InputMethodManager) systemService;
            imm.hideSoftInputFromWindow(eventTypeNameView == null ? null : eventTypeNameView.getWindowToken(), 0);
            updateAvatar();
        } else {
            if (view != null) {
                view.setText("");
            }
            updateAvatar();
        }
    }

    /**
     * Each image mode reads a different field: CUSTOM_IMAGE uses avatarUri, FACEBOOK_IMAGE uses
     * contactPhotoUri, and IMPORTED_FROM_PHONEBOOK uses customImageUri or else the contact's
     * photoUri. CUSTOM_IMAGE keeps pendingImageUri because request 2404 can reuse it.
     */
    public final void updateAvatar() {

        switch (imageType) {
            case CUSTOM_IMAGE: {
                Uri uri = avatarUri;
                // The picture is applied through a task posted to the UI thread.
                runOnUiThread(new DeferredTask(uri, this, (byte) 15));
                break;
            }
            case NO_IMAGE_SET: {
                // Loads avatarUri with the default avatar as the placeholder.
                BitmapRequestBuilder builder = ImageLoader.get().load(avatarUri);
                builder.placeholder(R.drawable.avatar_default);
                builder.into(avatarView, null);
                break;
            }
            case FACEBOOK_IMAGE: {
                Uri uri = contactPhotoUri;
                runOnUiThread(new DeferredTask(uri, this, (byte) 15));
                pendingImageUri = null;
                break;
            }
            case IMPORTED_FROM_PHONEBOOK: {
                EventRecord contact = linkedContact;
                if (customImageUri != null) {
                    // A custom URI with a null or empty path is dropped, and nothing is drawn on
                    // this call.
                    if (customImageUri.getPath() != null && !ActivityErrors.areEqual(customImageUri == null ? null : customImageUri.getPath(), "")) {
                        // is already set
                        final Uri uri = customImageUri;
                        runOnUiThread(new DeferredTask(uri, this, (byte) 15));
                    } else {
                        customImageUri = null;
                    }
                } else { // not set
                    Uri contactUri = null;
                    if (contact != null) {
                        contactUri = contact.photoUri;
                    }

                    // contactUri stays null when no contact is linked, and that null is handed to
                    // the task.
                    runOnUiThread(new DeferredTask(contactUri, this, (byte) 15));
                }

                pendingImageUri = null;
                break;
            }
            default:
                if (avatarView != null) {
                    avatarView.setImageResource(R.drawable.avatar_default);
                }

                pendingImageUri = null;
        }
    }

    /**
     * Builds labels and options as parallel lists, so the index of the clicked row picks the
     * option. The contact photo row appears only when the linked contact has a photo. For example,
     * with no contact the rows are [gallery, remove], and index 1 means REMOVE_AVATAR.
     */
    public void showAvatarOptions() {
        // evaluate options
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<AvatarOption> options = new ArrayList<>();
        labels.add(getString(R.string.list_item_choose_from_gallery));
        options.add(AvatarOption.CHOOSE_IMAGE);
        EventRecord contact = linkedContact;
        if (contact != null && contact.photoUri != null) {
            labels.add(getString(R.string.list_item_use_connected_contact_photo));
            options.add(AvatarOption.USE_CONNECTED_CONTACT);
        }
        labels.add(getString(R.string.list_item_remove_photo));
        options.add(AvatarOption.REMOVE_AVATAR);
        String[] labelArray = labels.toArray(new String[0]);
        AvatarOption[] optionArray = options.toArray(new AvatarOption[0]);
        i42 optionPair = new i42(labelArray, optionArray);
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.setTitle(R.string.list_edit_avatar);
        AvatarOptionClickListener listener = new AvatarOptionClickListener(optionPair, this, (byte) 0);
        // The item list and its click listener are written straight into the builder parameters.
        DialogParams params = (DialogParams) builder.params;
        params.items = labelArray;
        params.itemClickListener = listener;
        builder.show();

    }

    public final void setConnectLayoutVisible(boolean visible) {
        if (connectContactLayout != null) {
            connectContactLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the phone book contacts into a new SuggestionAdapter, whose filtered list starts
     * empty, and attaches it to the name field. The field also gets an item-click listener and a
     * text watcher.
     */
    public final void setupSuggestions() {
        PhoneBookImporter importer = PhoneBookImporter.INSTANCE;
        Context context = getApplicationContext();
        importer.getContacts(context);
        PhoneBookImporter importer2 = PhoneBookImporter.INSTANCE;
        Context context2 = getApplicationContext();
        ArrayList<EventRecord> phoneBook = importer2.getContacts(context2); // contacts for the name suggestions
        SuggestionAdapter adapter = new SuggestionAdapter(this, R.layout.auto_complete_list_item);
        adapter.filter = new SuggestionFilter(adapter);
        adapter.activity = this;
        adapter.contacts = phoneBook;
        adapter.filteredContacts = new ArrayList<>();
        suggestionAdapter = adapter;
        if (eventTypeNameView != null) {
            // Suggestions begin after the first typed character.
            eventTypeNameView.setThreshold(1);
        }
        if (eventTypeNameView != null) {
            eventTypeNameView.setAdapter(suggestionAdapter);
        }
        if (eventTypeNameView != null) {
            eventTypeNameView.setOnItemClickListener(new SuggestionClickListener(this));
        }
        if (eventTypeNameView != null) {
            eventTypeNameView.addTextChangedListener(new EventNameTextWatcher(this, (byte) 2));
        }
    }

    /**
     * A null contact is ignored. If the contact has a photo, the avatar is not FACEBOOK_IMAGE and
     * a stored photo path exists for lastName, the method switches to the phonebook image, clears
     * avatarUri and deletes the file at that path. It then shows the connected layout and
     * refreshes the name field and avatar.
     */
    public final void applyContact(EventRecord contact) {
        if (contact == null) {
            return;
        }
        linkedContact = contact; // save the referred contact
        if (contact.photoUri != null && imageType != ImageType.FACEBOOK_IMAGE) {
            Context context = getApplicationContext();
            String path = ContactPhotoUtils.getContactPhotoPath(context, linkedContact == null ? null : linkedContact.lastName);
            // When the helper returns an empty path, the current avatar mode is kept.
            if (!path.equals("")) {
                imageType = ImageType.IMPORTED_FROM_PHONEBOOK;
                avatarUri = null;
                new File(path).delete();
            }
        }
        if (linkedContact != null) {
            String name = linkedContact.firstName;
            if (name != null) {
                setConnectedContact(name);
            }
        }
        if (connectedContactLayout != null) {
            connectedContactLayout.setVisibility(View.VISIBLE);
        }
        if (connectContactLayout != null) {
            connectContactLayout.setVisibility(View.GONE);
        }

        // imageType is already updated here, so the avatar redraw picks the phonebook branch.
        updateContactFields();
    }

    /**
     * With no avatarUri and a linked contact that has a photo, returns the stored contact photo
     * path. Otherwise it returns "" when getImagePath is empty, or the resolved form of that path.
     * Example: no avatarUri and no contact gives getImagePath "" and so "".
     */
    public final String getAvatarPath() {
        if (avatarUri == null) {
            EventRecord contact = linkedContact;
            if (contact != null && contact.photoUri != null) {
                Context context = getApplicationContext();
                return ContactPhotoUtils.getContactPhotoPath(context, linkedContact != null ? linkedContact.lastName : null);
            }
        }
        if (ActivityErrors.areEqual(getImagePath(), "")) {
            return "";
        }
        String path = getImagePath();
        getApplicationContext();
        return ContactPhotoUtils.resolvePath(path);
    }

    /**
     * Returns avatarUri's path. The contact's photo path is used only when avatarUri exists but
     * has an empty path, and a null avatarUri always gives "".
     */
    public final String getImagePath() {
        Uri uri = avatarUri;
        if (uri != null) {
            String path = uri.getPath();
            if (path != null && path.length() != 0) {
                return path;
            }
            EventRecord contact = linkedContact;
            if (contact != null && contact.photoUri != null) {
                String contactPath = contact.photoUri.getPath();
                if (contactPath != null) {
                    return contactPath;
                }
            }
        }
        return "";
    }

    /**
     * An empty name field returns null, so callers can treat it as missing rather than blank.
     */
    public final String getEventName() {
        EditText text = eventTypeNameView;
        String name = String.valueOf(text != null ? text.getText() : null);
        if (name.equals("")) {
            return null;
        }
        return name;
    }

    /**
     * Fills the "connected with" text with the name and makes the layout clickable, which lets
     * onClick disconnect the contact.
     */
    public final void setConnectedContact(String name) {
        String text = getString(R.string.create_connected_with);

        if (connectedContactName != null) {
            // Passes the name as the single format argument.
            connectedContactName.setText(String.format(text, Arrays.copyOf(new Object[]{name}, 1)));
        }

        if (connectedContactLayout != null) {
            connectedContactLayout.setOnClickListener(this);
        }

    }

    /**
     * The dialog message depends on the type: BIRTHDAY gets the birthday wording, and every other
     * type gets the anniversary wording.
     */
    public final void showFillInError(EventType eventType) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        int stringId;
        if (eventType == EventType.BIRTHDAY) {
            stringId = R.string.create_fill_in_all_fields_birthdays;
        } else {
            stringId = R.string.create_fill_in_all_fields_anniversary;
        }

        builder.setTitle(R.string.create_dialog_title_fill_in_all_fields);
        builder.setMessage(stringId);
        builder.setPositiveButton(R.string.dialog_okay, null);
        builder.show();
    }

    /**
     * Opens the gallery picker with a square 1:1 crop, output up to 1080×1080, a size limit of
     * 1,048,576 bytes (1024 × 1024) and an empty MIME type list. The result returns as request
     * 2404.
     */
    public final void launchImagePicker() {
        String[] mimeTypes = {};

        Intent intent = new Intent(this, ImagePickerActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("extra.image_provider", u71.GALLERY);
        extras.putStringArray("extra.mime_types", mimeTypes);
        extras.putBoolean("extra.crop", true);
        extras.putFloat("extra.crop_x", 1f);
        extras.putFloat("extra.crop_y", 1f);
        extras.putInt("extra.max_width", 1080);
        extras.putInt("extra.max_height", 1080);
        extras.putLong("extra.image_max_size", 1_048_576);
        extras.putString("extra.save_directory", null);
        intent.putExtras(extras);
        startActivityForResult(intent, 2404);
    }

    @Override
    public final void onDestroy() {
        // Dismissing a dialog that is still showing before destruction keeps its window from
        // leaking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPermissionDenied(int requestCode) {
        // Denial of contact suggestions (code 102) shows a toast and turns the phone book
        // suggestion setting off; any other code goes to the parent class.
        if (102 == requestCode) {
            Toast.makeText(getApplicationContext(), getString(R.string.permission_error_no_contact_suggestion), Toast.LENGTH_LONG).show();
            // turn off the phone book suggestions
            SettingsPrefs.INSTANCE.putBooleanSetting(PrefKey.SUGGEST_FROM_PHONE_BOOK, false);
        } else {
            super.onPermissionDenied(requestCode);
        }
    }

    @Override
    public final void pickContact(int requestCode) {
        // Code 102 sets up name suggestions and code 101 opens the contact chooser as request
        // 3007; other codes do nothing.
        switch (requestCode) {
            case 102:
                // contact suggestions for the name field
                setupSuggestions();
                break;
            case 101:
                // pick a contact to connect
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        3007);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // resultCode is not checked here. A missing intent, a failed lookup or a null contact
            // all end in the "could not import" toast.
            case 3007:
                EventRecord contact = null;
                if (data != null) {
                    Context context = getApplicationContext();
                    try {
                        contact = ContactsHelper.loadContactInfo(context, data.getData());
                    } catch (Exception e) {
                        contact = null;
                    }
                }

                if (contact != null) {
                    applyContact(contact);
                } else {
                    Toast.makeText(this,
                            getString(R.string.create_could_not_import_contact), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Cancelling the date picker leaves the current date unchanged.
                if (resultCode == RESULT_OK) {
                    this.birthday = (GregorianCalendar) (data == null ? null : data.getSerializableExtra("date"));
                    updateBirthdayText();
                }
                break;
            case 2404:
                // A result without data while the phonebook photo is showing brings the contact
                // photo back, provided the contact still has one.
                if ((data == null ? null : data.getData()) == null && imageType == ImageType.IMPORTED_FROM_PHONEBOOK) {
                    if (linkedContact != null && linkedContact.photoUri != null) {
                        this.imageType = ImageType.IMPORTED_FROM_PHONEBOOK;
                        this.customImageUri = null;
                        this.avatarUri = null;
                        updateAvatar();
                    }
                } else if (resultCode == RESULT_OK) {
                    // Otherwise a new URI replaces pendingImageUri. When there is none, the
                    // previous pick is reused, so the avatar becomes CUSTOM_IMAGE with that
                    // earlier URI, or with null.
                    if ((data == null ? null : data.getData()) != null) {
                        pendingImageUri = data.getData();
                    }
                    this.avatarUri = pendingImageUri;
                    this.customImageUri = null;
                    this.imageType = ImageType.CUSTOM_IMAGE;
                    updateAvatar();
                }

        }
    }


    /**
     * Parses chipsJson, or starts an empty object when parsing fails, and makes sure a "content"
     * array exists. It appends {text, timestamp} and writes the result back. The chips are not
     * rebuilt here; refreshChips does that from chipsJson.
     */
    public final void saveChip(String text, long timestamp) throws JSONException {
        JSONObject chipsObj;

        try {
            chipsObj = new JSONObject(chipsJson);
        } catch (Exception e) {
            chipsObj = new JSONObject();
        }
        JSONArray chipsList = chipsObj.optJSONArray("content");
        if (chipsList == null) {
            chipsList = new JSONArray();
            chipsObj.put("content", chipsList);
        }

        JSONObject noteObj = new JSONObject();
        noteObj.put("text", text);
        noteObj.put("timestamp", timestamp);

        chipsList.put(noteObj);
        String s = chipsObj.toString();
        chipsJson = s;
    }

}
