/*
 * Builds and refreshes one circular caller image for call screens. setView picks size and border
 * from the caller type, applies theme colors, then fills the image in one of three ways. Spam
 * callers get a warning glyph. A number that matches a contact with a photo gets that photo.
 * Anything else gets initials or an unknown placeholder from showInitialsView. The same
 * CircleImageView is reused, so each setView call overwrites the previous image and layout.
 */
package com.calldorado.android.ui.views;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callerid.GuideStrings;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.R;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.UiUtils;
import com.calldorado.android.ui.wic.TextDrawable;
import com.calldorado.data.ThemeConfig;
import com.calldorado.util.PermissionUtil;
import com.calldorado.util.ViewUtils;
import com.squareup.picasso.Picasso;

public class CalldoradoCircleImageViewHelper {

	private static final String TAG = CalldoradoCircleImageViewHelper.class.getSimpleName();

	/**
	 * This single view is created once in the constructor and handed out by getCircleImageView,
	 * and every setView call restyles this same instance.
	 */
	private CircleImageView cirlceImageView;
	
	private ThemeConfig colorTheme;
	private Context context;

	private boolean isSpam;
	private boolean isBusiness;

	private String name;
	private String number;
	private int callerType;

	private Contact contact;

	private Uri contactPhotoUri = null;

	private int gravitySize;
	private int largeSize;
	private int xlargeSize;
	private int mediumSize;
	private int smallSize;
	private int hugeSize;
	
	private int gravityBorderWidth;
	private int largeBorderWidth;
	private int xlargeBorderWidth;
	private int mediumBorderWidth;
	private int smallBorderWidth;
	private int hugeBorderWidth;
	
	
	
	
	public CalldoradoCircleImageViewHelper(Context context){
		this.context = context;
		cirlceImageView = new CircleImageView(context);
		colorTheme = CalldoradoApplication.getInstance(context).getThemeConfig();
		
		// Pixel sizes are fixed when the helper is built. Medium and large are both 72dp and small
		// and gravity are both 42dp, so those cases differ only in border width or gravity.
		gravitySize = (int) ViewUtils.dpToPx(42, context);
		largeSize = (int) ViewUtils.dpToPx(72, context);
		xlargeSize = (int) ViewUtils.dpToPx(76, context);
		mediumSize = (int) ViewUtils.dpToPx(72, context);
		smallSize = (int) ViewUtils.dpToPx(42, context);
		hugeSize = (int) ViewUtils.dpToPx(50, context);
		
		gravityBorderWidth = (int) ViewUtils.dpToPx(1, context);
		largeBorderWidth = (int) ViewUtils.dpToPx(2, context);
		xlargeBorderWidth = (int) ViewUtils.dpToPx(2, context);
		mediumBorderWidth = (int) ViewUtils.dpToPx(2, context);
		smallBorderWidth = (int) ViewUtils.dpToPx(1, context);
		hugeBorderWidth = (int) ViewUtils.dpToPx(1, context);
	}
	
	
	public CircleImageView getCircleImageView(){
		return cirlceImageView;
	}
	
	/**
	 * Sets up the circle image for a caller. The caller type picks size and border:
	 * 0 medium, 1 small, 2 gravity (centered), 3 and 6 extra large, 4 in-call (large), 5 huge.
	 */
	
	public void setView(boolean isSpam, boolean isBusiness,
			String number, String name, int callerType) {

		CalldoradoLogger.debug(TAG, "setView: isSpam: "+isSpam+", isBusiness: "+isBusiness+", number: " +
				number+", name: "+name+", caller: "+callerType);

		this.isSpam = isSpam;
		this.isBusiness = isBusiness;
		this.number = number;
		this.callerType = callerType;

		// A stored name is replaced only when it is null or empty, or when it contains the default
		// name label or is contained in it, and otherwise the earlier name stays.
		if(this.name == null || this.name.isEmpty()){
			CalldoradoLogger.debug(TAG, "setView: setName1 "+name);
			this.name = name;
		}else if(this.name.contains(GuideStrings.getInstance(context).defaultNameLabel) ||
				GuideStrings.getInstance(context).defaultNameLabel.contains(this.name)){
			CalldoradoLogger.debug(TAG, "setView: setName2 "+name);
			this.name = name;
		}

		LinearLayout.LayoutParams params = null;
		
		switch (callerType) {
		case 0: // medium
			params = new LinearLayout.LayoutParams(
					(int) mediumSize,
					(int) mediumSize);
			cirlceImageView.setBorderWidth(mediumBorderWidth);
			break;

		case 1: // small
			cirlceImageView.setBorderWidth(smallBorderWidth);
			params = new LinearLayout.LayoutParams(
					(int) smallSize,
					(int) smallSize);
			break;

		case 2: // gravity
			params = new LinearLayout.LayoutParams(
					(int) gravitySize,
					(int) gravitySize);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			cirlceImageView.setBorderWidth(gravityBorderWidth);
			break;

		case 3: // extra large
			cirlceImageView.setBorderWidth(xlargeBorderWidth);
			params = new LinearLayout.LayoutParams(
					(int) xlargeSize,
					(int) xlargeSize);
			break;

		case 4: // in-call
			params = new LinearLayout.LayoutParams(
					(int) largeSize,
					(int) largeSize);
			cirlceImageView.setBorderWidth(largeBorderWidth);
			break;

		case 5: // huge
			params = new LinearLayout.LayoutParams(
					(int) hugeSize,
					(int) hugeSize);
			cirlceImageView.setBorderWidth(hugeBorderWidth);
			break;

		case 6: // extra large
			cirlceImageView.setBorderWidth(xlargeBorderWidth);
			params = new LinearLayout.LayoutParams(
					(int) xlargeSize,
					(int) xlargeSize);
			break;
		}

		cirlceImageView.setLayoutParams(params);
		cirlceImageView.setFillColor(colorTheme.getFillColor(isSpam));
		cirlceImageView.setBorderColor(colorTheme.getBorderColor(isSpam));

		// A null number falls back to the phone number of the current call data, while the number
		// field keeps the value as it was passed.
		if (number == null) {
			number = CalldoradoApplication.getInstance(context).getCallData().getPhoneNumber();
		}


		// The lookup needs READ_CONTACTS and a non-empty number. contactPhotoUri is cleared first,
		// so a Uri from an earlier call is not reused if this lookup finds nothing.
		contactPhotoUri = null;
		if (PermissionUtil.hasPermission(context, Manifest.permission.READ_CONTACTS) && number != null && !number.isEmpty()) {

			contact = ContactApi.getApi().getContactByNumber(context, number, false);
			if (contact != null) {
				// The contact Uri is built from the contact's row id so that both the photo stream
				// and Picasso can load from it.
				contactPhotoUri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI,
						contact.getId());
			}

		}

		cirlceImageView.setVisibility(View.VISIBLE);
		if (isSpam) {
			createSpamView();
		} else {
			Bitmap bmp = null;
			if (contactPhotoUri != null) {
				try {
					// Decoding here only tests whether a photo exists. A contact with no photo
					// gives a null bitmap, a database error is swallowed, and both lead to the
					// initials path.
					bmp = BitmapFactory.decodeStream(ContactsContract.Contacts
							.openContactPhotoInputStream(
									context.getContentResolver(),
									contactPhotoUri));
				} catch (SQLiteException ignored) {}
			}
			if (bmp != null) {
				CalldoradoLogger.debug(TAG, "Image bmp!=null, we have a contact image");
				// Picasso loads the photo again from the Uri, resized to a square whose side is
				// UiUtils.getContactImageSize.
				Picasso.with(context).load(contactPhotoUri)
				.resize( UiUtils.getContactImageSize(context),  UiUtils.getContactImageSize(context))
				.into(cirlceImageView);
			} else {
				CalldoradoLogger.debug(TAG, "Image not existent on contact, using initals");
				// Uses the name passed to this call, not the stored name field.
				showInitialsView(name, this.callerType);
			}
		}

	}

	private void createSpamView() {
		CalldoradoLogger.debug(TAG, "createSpamView");
		// 10dp is converted to pixels and rounded up, so at density 1.5 it becomes 15 pixels, and
		// it stays 0 without a context.
		int iconPadding = 0;
		if (context != null) {
			iconPadding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10, context.getResources().getDisplayMetrics()));
		}

		// Passes 0 where the placeholder path below passes the theme fill color.
		ViewUtils.setCircleBackground(cirlceImageView,
				0,
				ViewUtils.dpToPx(33, context));

		final SvgFontView warningGlyph = new SvgFontView(context, "\ue905");
		warningGlyph.setColor(colorTheme.getIconColor(true));
		warningGlyph.setSize(80);
		// The bottom padding is twice the other sides, which shifts the glyph upward inside its
		// bitmap.
		warningGlyph.setPadding(iconPadding, iconPadding, iconPadding, iconPadding + iconPadding);
		warningGlyph.setColor(colorTheme.getIconColor(true));

		// The glyph view is drawn into a bitmap because the circle view displays an image, not
		// child views.
		cirlceImageView.setImageBitmap(ViewUtils.viewToBitmap(warningGlyph));
	}

	public void showInitialsView(String displayName, int type) {
		CalldoradoLogger.debug(TAG, "setUnknownOrInitialsView");
		int padding = 0;
		if (context != null) {

			padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					20, context.getResources().getDisplayMetrics()));
		}

		// These are the defaults for every type but 1, and fontSize stays a raw 80 here while type
		// 1 converts its value to pixels.
		int fontSize = 80;
		int iconSize = 72;
		int textSize = 26;
		// Type 1 (small) shrinks everything to a 34dp glyph font, 16dp text, 8dp padding and a
		// 42dp initials drawable.
		if (type == 1) {
			fontSize = 34;
			textSize = 16;
			if (context != null) {
				padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						8, context.getResources().getDisplayMetrics()));
			}
			fontSize = (int) ViewUtils.dpToPx(fontSize, context);
			iconSize = 42;
		}

		cirlceImageView.setVisibility(View.VISIBLE);
		// The placeholder is used for null, empty or all-blank names, and for names that match the
		// withheld, default or missing label in any case. The last test also matches the withheld
		// label with every punctuation character removed.
		if (displayName == null || TextUtils.isEmpty(displayName) ||
				TextUtils.getTrimmedLength(displayName) == 0 ||
				displayName.equalsIgnoreCase(GuideStrings.getInstance(context).withheldNameLabel) ||
				displayName.equalsIgnoreCase(GuideStrings.getInstance(context).defaultNameLabel) ||
				displayName.equalsIgnoreCase(GuideStrings.getInstance(context).missingNameLabel) ||
				displayName.equalsIgnoreCase(GuideStrings.getInstance(context).withheldNameLabel.replaceAll("\\p{P}",
						""))) {

			CalldoradoLogger.debug(TAG, "Display unknown placeholder image");
			View iconView;
			// Type 5 (huge) shows a 50dp drawable instead of a glyph.
			if (type == 5) {
				ImageView noAnswerIcon = new ImageView(context);
				noAnswerIcon.setLayoutParams(new ViewGroup.LayoutParams((int) ViewUtils.dpToPx(50, context), (int) ViewUtils.dpToPx(50, context)));
				noAnswerIcon.setBackground(context.getResources().getDrawable(R.drawable.cdo_ic_noanswer_unknown));

				iconView = noAnswerIcon;

			} else {

				final SvgFontView unknownOutgoing = new SvgFontView(context, "\ue911");
				unknownOutgoing.setColor(colorTheme.getIconColor(false));
				unknownOutgoing.setSize(fontSize);
				unknownOutgoing.setPadding(padding, padding, padding, padding);

				iconView = unknownOutgoing;
			}

			ViewUtils.setCircleBackground(cirlceImageView,
					colorTheme.getFillColor(false),
					ViewUtils.dpToPx(33, context));
			// If drawing the icon to a bitmap fails, the exception is dropped and the view keeps
			// its previous image.
			try {
				cirlceImageView.setImageBitmap(ViewUtils.viewToBitmap(iconView));
			} catch (Exception e) {
			}

		} else if (!TextUtils.isEmpty(displayName)) {
			CalldoradoLogger.debug(TAG, "Name NOT empty");
			// The name is split on single spaces. The first piece supplies the first initial, and
			// with more than one piece the last piece is prefixed with a dot.
			String[] nameSep = displayName.split(" ");
			String firstname = "";
			String lastname = "";

			for (int i = 0; i < nameSep.length; i++) {
				if (nameSep.length == 1) {
					firstname = nameSep[0];
					lastname = "";
				} else {
					firstname = nameSep[0];
					lastname = "." + nameSep[nameSep.length - 1];
				}
			}

			CalldoradoLogger.debug(TAG, "Firstname: "+firstname);
			CalldoradoLogger.debug(TAG, "Lastname: "+lastname);

			// Takes one letter of the first name and two characters of the dotted last name. For
			// example, "Ann Lee Smith" gives "A" plus ".S", so "A.S", and "Ann" alone gives "A".
			String initialsString = (!TextUtils.isEmpty(firstname) ? firstname.substring(0, 1) : "")
					+ (!TextUtils.isEmpty(lastname) ? (lastname.substring(0, 2)) : "");

			// The round drawable is an iconSize dp square with bold text at textSize dp, so 72dp
			// and 26dp by default, and 42dp and 16dp for type 1.
			TextDrawable textDrawable = TextDrawable.builder().beginConfig().width(
					(int) ViewUtils.dpToPx(iconSize, context))
					.height((int) ViewUtils.dpToPx(iconSize, context))
					.textColor(CalldoradoApplication.getInstance(context).getThemeConfig()
							.getIconColor(false))
					.fontSize((int) ViewUtils.dpToPx(textSize, context)).bold()
					.endConfig()
					.buildRound(initialsString);
			cirlceImageView.setImageDrawable(textDrawable);
			cirlceImageView.setFillColor(colorTheme.getFillColor(false));
		}
	}
}
