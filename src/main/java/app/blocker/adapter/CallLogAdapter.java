/*
 * Binds ContactRecord call-log entries to list rows, showing the name, number, a formatted date,
 * the duration text and an icon for the call direction. getView inflates or reuses a row through a
 * ViewHolder. It then picks an avatar: a contact photo found by number in ContactImageDatabase,
 * else initials taken from the name, else a placeholder drawable. The initials come from name
 * fields on the adapter itself. The name step fills these fields before the avatar step reads
 * them, so they hold values from the row bound last. Rows tagged Missed, Incoming or Outgoing also
 * append to matching flag lists.
 */
package app.blocker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CircleImageView;

import app.blocker.database.ContactImageDatabase;
import app.blocklist.ui.ContactRecord;

import java.util.ArrayList;
import java.util.Date;

public class CallLogAdapter extends BaseAdapter {
  public Context context;

  /**
   * Held by reference, not copied. getCount and each getView index into it, so row positions
   * follow this list's current order.
   */
  public ArrayList<ContactRecord> callLogs;
  /**
   * Each list gains one true entry every time a row with the matching tag is bound. Entries
   * therefore build up across scrolling and rebinding rather than one per record.
   */
  public ArrayList<Boolean> missedFlags, incomingFlags, outgoingFlags;
  /**
   * Queried twice per bound row, with the record's number, to find a contact photo URI.
   */
  public ContactImageDatabase photoLookup;

  public final int TYPE_NONE = 0;
  public final int TYPE_CALL = 1;

  // Name parts of the most recently bound row, used to build the initials
  public String name;
  public String firstInitial;
  public String secondInitial;
  public String[] nameParts;
  public String firstName;
  public String secondNamePart;

  /**
   * Caches a row's child views in the row's tag, so a recycled row skips the findViewById lookups.
   */
  private class ViewHolder {
    public TextView number;
    public TextView numberAlways;
    public TextView date;
    public TextView duration;
    public TextView initials;
    public CircleImageView contactImage;
    public ImageView typeIcon;
  }

  /**
   * Keeps the given list by reference and creates the photo lookup database from the same context;
   * the three flag lists start empty.
   */
  public CallLogAdapter(Context ctx, ArrayList<ContactRecord> logs) {
    this.context = ctx;
    this.callLogs = logs;
    missedFlags = new ArrayList<Boolean>();
    incomingFlags = new ArrayList<Boolean>();
    outgoingFlags = new ArrayList<Boolean>();
    photoLookup = new ContactImageDatabase(ctx);
  }

  @Override public int getCount() {
    return callLogs.size();
  }

  /**
   * Returns the position itself rather than the record, so callers must index callLogs or their
   * own list.
   */
  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Two types are declared, but getItemViewType here returns TYPE_CALL for every position, so
   * getView takes its first branch.
   */
  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    return TYPE_CALL;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    if (type == TYPE_CALL) {
      ViewHolder holder = null;
      System.out.println("<<<123 here in side if");
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.blocker_list_call_adapter, null);
        holder.number = (TextView) convertView.findViewById(R.id.mobilenumber);
        holder.numberAlways = (TextView) convertView.findViewById(R.id.numberalways);
        holder.date = (TextView) convertView.findViewById(com.calldorado.android.R.id.date);
        holder.duration = (TextView) convertView.findViewById(R.id.callstatus);
        holder.contactImage = (CircleImageView) convertView.findViewById(R.id.img_user);
        holder.initials = (TextView) convertView.findViewById(R.id.textviewimage);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_missed);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Only a non-null, non-empty name refreshes the shared name fields. Otherwise the row shows
      // Unknown and the fields keep the previous row's values.
      if (callLogs.get(position).getName() != null && !callLogs.get(position).getName().equals("")) {
        name = callLogs.get(position).getName();

        // Runs of spaces collapse to one before trimming, e.g. "  Ann   Lee " becomes "Ann Lee",
        // which splits into Ann and Lee and gives initials A and L.
        String trimmedName = name.replaceAll("( +)", " ").trim();

        nameParts = trimmedName.split(" ");
        firstName = nameParts[0];
        // firstName is empty only when the name was all spaces, since the trimmed empty string
        // splits into one empty element.
        firstInitial = firstName.isEmpty() ? "" : firstName.substring(0, 1);
        if(nameParts.length > 1) {
          secondNamePart = nameParts[1];
          // Collapsing and trimming spaces leaves no empty parts, so this part always has a first
          // character to take.
          secondInitial = secondNamePart.substring(0, 1);
        }
        holder.number.setText(trimmedName);
      } else {
        holder.number.setText("Unknown");
      }

      // A null or empty URI means no stored photo, and the else branch shows initials instead.
      String photoUri = photoLookup.getContactUri(callLogs.get(position).number);
      if (photoUri != null && !photoUri.equalsIgnoreCase("")) {
        holder.initials.setVisibility(View.GONE);
        holder.contactImage.setVisibility(View.VISIBLE);
        holder.contactImage.setImageURI(Uri.parse(photoLookup.getContactUri(callLogs.get(position).number)));
        // When loading the URI leaves the image view without a drawable, the row falls back to the
        // same initials logic as the no-photo branch.
        if (holder.contactImage.getDrawable() == null) {
          holder.contactImage.setVisibility(View.GONE);
          holder.initials.setVisibility(View.VISIBLE);
          // The raw name is tested for a space, but nameParts comes from the trimmed name. A name
          // like " Ann" passes this test yet has one part, so neither text nor background is set.
          if (callLogs.get(position).getName() != null && callLogs.get(position).getName().contains(" ")) {
            if (nameParts.length > 1 && callLogs.get(position).getName() != null) {
              holder.initials.setText(firstInitial + secondInitial);
              holder.initials.setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));
            }
          } else {
            if (callLogs.get(position).getName() != null && !callLogs.get(position).getName().equals("")) {
              holder.initials.setText(firstInitial);
            } else {
              holder.contactImage.setVisibility(View.VISIBLE);
              holder.initials.setVisibility(View.GONE);
              holder.contactImage.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login));
            }
          }
        }
      } else {
        // Same initials rules as above; an unnamed record gets a different placeholder drawable
        // here.
        holder.contactImage.setVisibility(View.GONE);
        holder.initials.setVisibility(View.VISIBLE);
        if (callLogs.get(position).getName() != null && callLogs.get(position).getName().contains(" ")) {
          if (nameParts.length > 1 && callLogs.get(position).getName() != null) {
            holder.initials.setText(firstInitial + secondInitial);
            holder.initials.setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));
          }
        } else {
          if (callLogs.get(position).getName() != null && !callLogs.get(position).getName().equals("")) {
            holder.initials.setText(firstInitial);
          } else {
            holder.contactImage.setVisibility(View.VISIBLE);
            holder.initials.setVisibility(View.GONE);
            holder.contactImage.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login1));
          }
        }
      }

      Date date = callLogs.get(position).getAddedDate();
      System.out.println("my date in list aapter " + date);
      if (date != null && !date.equals("")) {
        // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy"
        String[] dateParts = date.toString().split(" ");
        String day = dateParts[0];
        String month = dateParts[1];
        String dayOfMonth = dateParts[2];
        String timeWithsec = dateParts[3];
        String timeZone = dateParts[4];
        String year = dateParts[5];

        // Only hours and minutes reach the label; the seconds, weekday and zone tokens are read
        // but not shown.
        String[] timeParts = timeWithsec.split(":");
        String hour = timeParts[0];
        String min = timeParts[1];
        String sec = timeParts[2];

        System.out.println("date print  " + day + "  " + timeWithsec + "  " + timeZone);
        System.out.println("date print >>>>>>>>>> " + date.toString());

        // For example, month token Mar, day 05 and time 14:07:09 display as "March 05, " then the
        // year, then "14:07-". A month token outside these twelve leaves the recycled view's
        // earlier text.
        if (month.equalsIgnoreCase("jan")) {
          holder.date.setText("January " + dayOfMonth + ", " + year + " " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("feb")) {
          holder.date.setText("February " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("Mar")) {
          holder.date.setText("March " + dayOfMonth + ", " + year  +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("Apr")) {
          holder.date.setText("April " + dayOfMonth + ", " + year + " " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("may")) {
          holder.date.setText("May " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("jun")) {
          holder.date.setText("June " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("jul")) {
          holder.date.setText("July " + dayOfMonth + ", " + year  +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("aug")) {
          holder.date.setText("August " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("sep")) {
          holder.date.setText("September " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("oct")) {
          holder.date.setText("October " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("nov")) {
          holder.date.setText("November " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        } else if (month.equalsIgnoreCase("dec")) {
          holder.date.setText("December " + dayOfMonth + ", " + year +" " + hour + ":" + min + "-");
        }
      }

      // The category field carries the HH:MM:SS duration string that loadCallLogs formatted.
      holder.duration.setText(" Duration: " + callLogs.get(position).getCategory());
      holder.numberAlways.setText(callLogs.get(position).getNumber());

      // Tags are compared ignoring case, so the loader's upper-case MISSED, INCOMING and OUTGOING
      // match. A null or other tag leaves the recycled icon as it was.
      if (callLogs.get(position).getTag() != null) {
        if (callLogs.get(position).getTag().equalsIgnoreCase("Outgoing")) {
          outgoingFlags.add(callLogs.get(position).getTag().equalsIgnoreCase("Outgoing"));
          System.out.println("missed array " + missedFlags.size());
          holder.typeIcon.setImageResource(R.drawable.blocker_outgoing_70);
        } else if (callLogs.get(position).getTag().equalsIgnoreCase("Missed")) {
          missedFlags.add(callLogs.get(position).getTag().equalsIgnoreCase("Missed"));
          holder.typeIcon.setImageResource(R.drawable.blocker_missed_call_70);
          // Also sets the avatar image to a missed-call drawable after the avatar step. This shows
          // only where that step left the image view visible.
          holder.contactImage.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_loginmissed));
        } else if (callLogs.get(position).getTag().equalsIgnoreCase("Incoming")) {
          incomingFlags.add(callLogs.get(position).getTag().equalsIgnoreCase("Incoming"));
          holder.typeIcon.setImageResource(R.drawable.blocker_back_arrow);
        }
      }
      return convertView;
    } else {
      System.out.println("<<<123 here in side else list view ads count");
      return null;
    }
  }
}
