/*
 * Carries one chat message as public fields, with every String starting as an empty string, so
 * reads need no null checks until a field is assigned null. Identity rests on TIMESTAMP, and RECID
 * is used only to tell apart records that both already have one. hashCode uses TIMESTAMP alone, so
 * it stays consistent with equals.
 */
package za.co.melsania.genesissystems.model;

//*********************************************************************
public class genchat_CHATS {
   public int RECID;
   public long TIMESTAMP;
   public int MSG_MEDIA_FILESIZE;
   public transient boolean PENDING;

   public String CO = "";
   public String TICKET = "";

   public String CODE = "";
   public String FROM = "";
   public String TO = "";
   public String TYPE = "";
   public String MESSENGER = "";
   public String USER = "";

   public String TRANSDATE = "";
   public String TRANSTIME = "";

   public String DTODATE = "";
   public String DTOTIME = "";
   public String DTOUSER = "";

   public String FORWARDED = "";
   public String FREQUENTLY_FORWARDED = "";
   public String CONTEXT_FROMCODE = "";
   public String CONTEXT_IDCODE = "";
   public String IS_LIVE_CHAT = "";

   public String STATUS = "";
   public String STATUSDATE = "";
   public String STATUSTIME = "";
   public String STATUSUSER = "";
   public String FROM_NAME = "";

   public String USER_NAME = "";
   public String MSG_TEXT = "";
   public String INTERACTIVE_TYPE = "";
   public String INTERACTIVE_REPLY_ID = "";
   public String INTERACTIVE_REPLY_TITLE = "";

   public String INTERACTIVE_PARENT_CODE = "";
   public String INTERACTIVE_ACTION_TYPE = "";
   public String LOCATION_NAME = "";
   public String LOCATION_ADDRESS = "";
   public String LOCATION_LONGITUDE = "";
   public String LOCATION_LATITUDE = "";
   public String MSG_EMOJI = "";
   public String MSG_MAIN_MSG = "";
   public String MSG_MEDIA_CAPTION = "";
   public String MSG_MEDIA_LINK = "";
   public String MSG_MEDIA_ID = "";
   public String MSG_MEDIA_FILENAME = "";
   public String MSG_MEDIA_MIME = "";
   public String MSG_MEDIA_FILENAME2 = "";
   public String MSG_ERRORS = "";
   public String MSG_SENT = "";
   public String MSG_DELIVERED = "";
   public String MSG_READ = "";

   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      genchat_CHATS genchat_CHATS = (genchat_CHATS) o;
      // RECID counts only when both sides are positive, so a record with RECID 0 can still match a
      // copy that has one. For example, RECID 0 and 12 with TIMESTAMP 5 are equal, while RECID 12
      // and 13 with TIMESTAMP 5 are not.
      if (RECID > 0 && genchat_CHATS.RECID > 0) {
         if(RECID != genchat_CHATS.RECID) {
            return false;
         }
      }
      // When the RECID check passes or is skipped, TIMESTAMP alone decides the result.
      return TIMESTAMP == genchat_CHATS.TIMESTAMP;
   }

   /**
    * Only TIMESTAMP is used, since equal records always share it. For example, TIMESTAMP 5 gives 5.
    */
   public int hashCode() {
      int result = 0;
      result = result + Long.hashCode(TIMESTAMP);
      return result;
   }
}
//*********************************************************************
