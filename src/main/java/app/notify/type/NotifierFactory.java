/*
 * Picks a new notifier for each notification by case-insensitive match on its type string.
 */
package app.notify.type;

import app.notify.NotificationData;

public class NotifierFactory {

     public Notifier createNotifier(NotificationData data){
         if (data==null) return null;

         if (data.type.equalsIgnoreCase("type1")) return new Type1Notifier();
         if (data.type.equalsIgnoreCase("type2")) return new Type2Notifier();
         if (data.type.equalsIgnoreCase("type3")) return new Type3Notifier();
         if (data.type.equalsIgnoreCase("type4")) return new Type4Notifier();

         // Unrecognized types, like null data, yield null, so callers must check before calling
         // show.
         return null;
     }

}
