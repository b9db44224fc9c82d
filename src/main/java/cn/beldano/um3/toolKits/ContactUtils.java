/*
 * Moves contacts between app objects and the Android contacts provider. insertContacts sends one
 * applyBatch of raw-contact, name and phone inserts, linked by back references. queryPersonalInfo
 * resolves a contact id to one raw contact and maps that raw contact's data rows onto a
 * PersonalInfor by MIME type, while insertPersonalInfo writes a PersonalInfor back with one insert
 * per non-empty field. getContactIdByNumber and getNameByNumber look contacts up by phone number.
 * The methods share no state; each works through the ContentResolver of the Context it is given.
 */
package cn.beldano.um3.toolKits;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.User_Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：联系人插入操作
 * 
 */
public class ContactUtils {
	
	
	
	
	/**
	 * Returns how many contacts were queued into the batch, or 0 when applyBatch throws
	 * RemoteException or OperationApplicationException; the elapsed time is only logged.
	 */
	public static int insertContacts(Context mContext,
			List<User_Contact> mAddList) {
		long startTime = System.currentTimeMillis();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		int conatctCount = 0;
		for (int i = 0; i < mAddList.size(); i++) {
			// raw_ID is the index the RawContacts insert for this entry is about to take in ops,
			// so it must be read before that insert is added; every data row of the entry points
			// back to it through withValueBackReference. Example: if two earlier entries with one
			// number each added 3 operations apiece, this entry's raw_ID is 6.
			int raw_ID = ops.size();// 联系人插入序号
			User_Contact contact = mAddList.get(i);
			// The phone field holds up to three numbers joined by "^#", and the caret is escaped
			// because split takes a regex; "A^#B" gives ["A","B"]. A split longer than 3 matches
			// no case below, so the contact gets a name but no phone row.
			String[] p = contact.getPhone().split("\\^#");
			// The entry named UM小秘书 whose first number is 800 is skipped and not counted; every
			// other entry adds a raw contact, a name row and its phone rows.
			if(!("UM小秘书".equals(contact.getName()) && "800".equals(p[0])))
			{
				conatctCount++;
				// 联系人 UM 信息全部置空
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newInsert(RawContacts.CONTENT_URI)// 插入联系人
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null)
						.withYieldAllowed(true);
				// The raw contact has no account type or name; withYieldAllowed lets the provider
				// yield between operations so a long batch does not hold the database the whole
				// time.
				ops.add(builder.build());
				// 联系人插入标识为raw_ID
				builder = ContentProviderOperation
						.newInsert(
								android.provider.ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(
								"raw_contact_id",
								raw_ID)
						.withValue(
								android.provider.ContactsContract.Data.MIMETYPE,
								StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME,
								contact.getName())
						.withYieldAllowed(true);
				ops.add(builder.build());
				// Each number becomes a mobile Phone row on the same raw contact, in the order it
				// appears in the split.
				switch (p.length) {
				case 1:
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[0])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withYieldAllowed(true);
					ops.add(builder.build());
					break;
				case 2:
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[0])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withYieldAllowed(true);
					ops.add(builder.build());
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[1])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withYieldAllowed(true);
					ops.add(builder.build());
					break;
				// In the three-number case the first phone row also takes the contact's email as
				// its LABEL and, unlike the other rows, sets no yield point.
				case 3:
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[0])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withValue(Phone.LABEL, contact.getEmail());
					ops.add(builder.build());
	
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[1])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withYieldAllowed(true);
					ops.add(builder.build());
	
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									"raw_contact_id",
									raw_ID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, p[2])
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.withYieldAllowed(true);
					ops.add(builder.build());
					break;
				}
			}
		}
		// Back references only resolve inside one batch, so all contacts go out in this single
		// applyBatch after the loop; the returned URIs are only logged.
		try {
			ContentProviderResult[] results = mContext.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
			for (ContentProviderResult result : results) {
				Log.i("insertMoreSysContact", result.uri.toString());
			}
		} catch (RemoteException e) {
			// Any failure of the batch reports 0 contacts inserted, whatever was counted in the
			// loop.
			conatctCount = 0;
			Log.e("error", e.toString());
		} catch (OperationApplicationException e) {
			conatctCount = 0;
			Log.e("error", e.toString());
		}
		Log.i("conatctinsert", "插入多条联系人 数量:" + conatctCount + "用时："
				+ (System.currentTimeMillis() - startTime) + "毫秒");
		return conatctCount;
	}
	
		/**
		 * Both this method and getPersonalInfor delegate unchanged to queryPersonalInfo.
		 */
		public static PersonalInfor getPersonalInfo(int contactId, Context mContext) {
			return queryPersonalInfo(contactId, mContext);
		}

		public static PersonalInfor getPersonalInfor(int contactId, Context mContext) {
			return queryPersonalInfo(contactId, mContext);
		}

	    /**
		 * 根据联系人ID查询手机里联系人的详细信息
		 * @param contactId
		 * @return PersonalInfor，查不到时返回null
		 */
		public static PersonalInfor queryPersonalInfo(int contactId,Context mContext) {
		    // An id of 0 returns null without querying; null is also returned when no raw contact
		    // with a non-empty _ID is found for the id.
		    if (contactId != 0) {
		    	PersonalInfor person_infor=new PersonalInfor();
		        ContentResolver resolver = mContext.getContentResolver();
		        String id=String.valueOf(contactId);
		        Logger.printToStdout("contactId:"+id);
		        //根据contactId查询RawContacts表获得rawContactsId
		        Cursor rawContactIdCursor = resolver.query(RawContacts.CONTENT_URI,
		                null,
		                RawContacts.CONTACT_ID + " = ?",
		                new String[] {id}, null);
		        // The empty string stands for "no raw contact found" and is tested after the
		        // cursor is closed.
		        String rawContactsId = "";
		        if (rawContactIdCursor.moveToFirst()) {
		            // Takes the first raw contact row whose _ID is non-empty and stops; other raw
		            // contacts joined into the same contact are not read, so fields stored only on
		            // them are missed.
		            for (int i=0;i<rawContactIdCursor.getCount();i++) {
		            	rawContactIdCursor.moveToPosition(i);
		            	rawContactsId = rawContactIdCursor.getString(rawContactIdCursor.getColumnIndex(RawContacts._ID));
		            	if(rawContactsId!=null && rawContactsId.length()>0)
		            		break;
		            }
		            Logger.printToStdout("rawContactsId:"+rawContactsId);
		        }
		        rawContactIdCursor.close();
		        if(null!=rawContactsId && rawContactsId.length()>0)
		        {
		        	  // Reads every data row of that raw contact; DATA1 holds the main value of
		        	  // each kind (name, number, email, formatted address, company, nickname,
		        	  // note) and DATA4 holds the organization title.
		        	  Cursor phoneCursor = resolver.query(Data.CONTENT_URI,
			                   new String[]{Data.DATA1,Data.DATA2,Data.MIMETYPE,Data.DISPLAY_NAME,Data.DATA4,Data.DATA5},
			                   Data.RAW_CONTACT_ID + "=?",
			                   new String[] { rawContactsId },null);
			           while (phoneCursor.moveToNext()) {
			        	   String data = phoneCursor.getString(phoneCursor.getColumnIndex(Data.DATA1));
			        	   // The display name is stored with hyphens removed.
			        	   if(phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(StructuredName.CONTENT_ITEM_TYPE)){
			        		   //姓名
			        		   person_infor.setName(data.replace("-", ""));
			        	   }else if(phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Phone.CONTENT_ITEM_TYPE)){
			        		   //电话号码
			        		   if(person_infor.getMobile().length()==0)
			        		   {
			        			   person_infor.setMobile(data.replace("-", "").replace(" ", ""));
			        		   }else if(person_infor.getTelephone().length()==0){
			        			   if(null!=data && data.length()>0)
			        			   {  
			        				   data = data.replace("-", "");
			        				   // The literal text "null" is treated as no value here and
			        				   // for email, postal address, nickname and note rows.
			        				   if(!data.equals("null"))
			        				   {
			        					   person_infor.setTelephone(data.replace(" ", ""));
			        				   }
			        			   }		
			        		   }
			        	   }else if(phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Email.CONTENT_ITEM_TYPE)){
			        		   //邮件地址
			        		   if(null!=data && data.length()>0 && !data.equals("null"))
			        		   {  
			        			   person_infor.setEmail(data);
			        		   }
			        	   }else if(phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(StructuredPostal.CONTENT_ITEM_TYPE)){
			        		   //地址
			        		   if(null!=data && data.length()>0 && !data.equals("null"))
			        		   {  
			        			   // The formatted postal address goes into department, the field
			        			   // insertPersonalInfo writes as a postal address.
			        			   person_infor.setDepartment(data);
			        		   }
			        	   }else if (phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Organization.CONTENT_ITEM_TYPE)){
			        		   //公司
			        		   person_infor.setCompany(data);
			        		   // Company comes from DATA1 and position from DATA4 of the same
			        		   // Organization row; a later Organization row replaces both.
			        		   data = phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.DATA4));//职位
			        		   person_infor.setPosition(data);
			        	   }else if (phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Im.CONTENT_ITEM_TYPE)){
			        		   //即时通讯，不处理
			        	   }else if (phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Nickname.CONTENT_ITEM_TYPE)){
			        		   //微信
			        		   if(null!=data)	   {  
					        		   if(null!=data && data.length()>0 && !data.equals("null"))
					        		   {   
					        			   // Nickname rows fill weChat, which insertPersonalInfo
					        			   // writes as a custom-typed nickname.
					        			   person_infor.setWeChat(data);
					        		   } 
			        		   }
			        	   }else if (phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(GroupMembership.CONTENT_ITEM_TYPE)){
			        		   //群组
			        	   } else if (phoneCursor.getString(phoneCursor.getColumnIndex(Contacts.Data.MIMETYPE)).equals(Note.CONTENT_ITEM_TYPE))
			        	   {
			        		   //备注
			        		   if(null!=data && data.length()>0 && !data.equals("null") && null!=data)
			        		   {   
			        			   // Note rows fill website, which insertPersonalInfo writes as a
			        			   // note.
			        			   person_infor.setWebsite(data);
			        		   }
			        		   
			        	   }
			           }
			           phoneCursor.close();
			           phoneCursor = null;
			           // Returns the object even when the raw contact has no data rows, with only
			           // its initial field values.
			           return person_infor;
		        }
		    }
		    return null;
		}
		/** 
		 * 通过电话号码获取联系人信息<br>
		 * 成功，返回联系人ID；失败，返回null
		 *             
		 * @param context
		 *            android.content.Context
		 * @param phoneNumber
		 *            电话号码
		 * @return
		 */
		public static String getContactIdByNumber(Context context,
				String phoneNumber) {
			Cursor cursor = null;
			try {
				// Loads every phone row with no selection and compares each number in Java with
				// PhoneNumberUtils.compare, so numbers stored with different spacing or prefixes
				// can still match; the scan grows with the size of the phone table.
				cursor = context.getContentResolver().query(
						Phone.CONTENT_URI,
						new String[] { Phone.CONTACT_ID, // 0
								Phone.NUMBER, // 1
						}, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							// The first matching row decides the result: its contact id, or null
							// when that id is empty, with no further scanning.
							if (PhoneNumberUtils.compare(phoneNumber,
									cursor.getString(1))) {
								String id = cursor.getString(0);
								if (null != id && id.length() > 0)
									return id;
								return null;
							}
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e) {
				// Any exception is logged and falls through to the null return; the finally block
				// closes the cursor on every path, including the early returns.
				Log.i("getContactId", "getContactId error:", e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return null;
		}
	
	
	
	/**
	 * 根据电话号码查询手机联系人中是否存在相匹配的联系人
	 * 
	 * @param number
	 * @param mContext
	 * @return 匹配的联系人姓名，没有时返回null
	 */
	public static String getNameByNumber(String number,Context mContext) {
		String contactName = null;
		// An empty number returns null without querying.
		if(number.length()>0)
		{
			String[] projection = new String[] {
			    Phone.DISPLAY_NAME,
			    Phone.NUMBER,
			};
			// 根据contactUri查询
			Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI,  
			        projection,   
			        Phone.NUMBER + "=?",  
			        new String[] { number }, null);  
			
			int count = cursor.getCount();
	
			System.out.println("querycount:"+count);
			if (null != cursor) {  
			    if (cursor.getCount() > 0) {  
			        cursor.moveToFirst();  
			        // Walks every match and overwrites contactName each time, so the name on the
			        // last matching row is returned.
			        for(int i = 0;i<count;i++)
			        {
			        	contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));  
						System.out.println("queryname:"+i+" :"+contactName);  
			            cursor.moveToNext();  
			        }
			    }   
			}
			cursor.close();
		}
		return contactName;
	}
	
	
	/**
	 * 插入一个新的联系人信息
	 * 
	 * @param infor
	 */
	public static void insertPersonalInfo(Context mContext,PersonalInfor infor) {
		// Inserts an empty raw contact first to get its id from the returned URI, then adds one
		// data row per non-empty field as separate inserts, not a batch. The same ContentValues is
		// cleared after each insert so one field's columns do not carry into the next row.
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		Uri newUri = resolver.insert(uri, values);
		long rawContactsId = ContentUris.parseId(newUri);

		uri = Uri.parse("content://com.android.contacts/data");
		if (!StringUtils.isEmpty(infor.getName())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Contacts.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.DISPLAY_NAME, infor.getName());
			resolver.insert(uri, values);
			values.clear();
		}
		if (!StringUtils.isEmpty(infor.getMobile())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Contacts.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, infor.getMobile());
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			resolver.insert(uri, values);
			values.clear();
		}
		// Address is stored as a work-fax phone number and the literal "null" is skipped;
		// queryPersonalInfo maps phone rows to mobile and telephone, not back to address.
		if (!StringUtils.isEmpty(infor.getAddress()) && !infor.getAddress().equals("null")) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Phone.NUMBER, infor.getAddress());
			values.put(Contacts.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
			resolver.insert(uri, values);
			values.clear();
		}
		if (!StringUtils.isEmpty(infor.getEmail())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Contacts.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
			values.put(Email.DATA, infor.getEmail());
			values.put(Email.TYPE, Email.TYPE_WORK);
			resolver.insert(uri, values);
			values.clear();
		}
		// Department is written as a work postal address in FORMATTED_ADDRESS, which
		// queryPersonalInfo reads back into department.
		if (!StringUtils.isEmpty(infor.getDepartment())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);  
			values.put(Contacts.Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE);  
			values.put(StructuredPostal.TYPE,  
			StructuredPostal.TYPE_WORK);  
			values.put(StructuredPostal.FORMATTED_ADDRESS,infor.getDepartment());  
			resolver.insert(uri, values); 
			values.clear();
		}
		if (!StringUtils.isEmpty(infor.getCompany())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Contacts.Data.MIMETYPE,
					Organization.CONTENT_ITEM_TYPE);
			values.put(Organization.TYPE, Organization.TYPE_WORK);
			values.put(Organization.COMPANY, infor.getCompany());
			
			// The title is added only when position is also non-empty. Company alone
			// writes a row without a title.
			if(!StringUtils.isEmpty(infor.getPosition()))
			
			{
				values.put(Organization.TITLE, infor.getPosition());
			}
			resolver.insert(uri, values);
			
			
			values.clear();
		}
		// Fax is stored as a work Website URL; queryPersonalInfo does not read Website rows.
		if (!StringUtils.isEmpty(infor.getFax())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(Contacts.Data.MIMETYPE,
					Website.CONTENT_ITEM_TYPE);
			values.put(Website.TYPE, Website.TYPE_WORK);
			values.put(Website.URL, infor.getFax());
			resolver.insert(uri, values);
			values.clear();
		}
		// Website text is stored as a Note row, which queryPersonalInfo reads back into website.
		if (!StringUtils.isEmpty(infor.getWebsite())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(android.provider.ContactsContract.Data.MIMETYPE,
					Note.CONTENT_ITEM_TYPE);
			values.put(Note.NOTE, infor.getWebsite());
			values.put(Data.DATA2, 5);
			resolver.insert(uri, values);
			values.clear();
		}
		// WeChat is stored as a nickname with a custom type and a fixed label; values is not
		// cleared afterwards because nothing further is inserted.
		if (!StringUtils.isEmpty(infor.getWeChat())) {
			values.put(Contacts.Data.RAW_CONTACT_ID, rawContactsId);
			values.put(android.provider.ContactsContract.Data.MIMETYPE,
					Nickname.CONTENT_ITEM_TYPE);
			values.put(Nickname.DATA1, infor.getWeChat());
			values.put(Nickname.TYPE, Nickname.TYPE_CUSTOM);
			values.put(Nickname.LABEL, "Superhero");
			resolver.insert(uri, values);
		}
	}

}
