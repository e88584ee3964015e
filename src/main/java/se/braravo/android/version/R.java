package se.braravo.android.version;

public final class R
{
	public static final class id
	{
		public static final int changeLog_Buttons = 0x7f08002e;
		public static final int changeLog_OkButton = 0x7f08002f;
		public static final int changeLog_Panel = 0x7f080030;
		public static final int changeLog_Title = 0x7f080031;
		public static final int changeLog_Version = 0x7f080032;
		public static final int changeLog_releaseItem = 0x7f080033;
		public static final int consent_InfoButton = 0x7f080037;
		public static final int consent_Message = 0x7f080038;
		public static final int consent_OkButton = 0x7f080039;
		public static final int consent_Title = 0x7f08003a;
	}
	
	public static final class string
	{
		public static final int app_name = 0x7f0d0022;
		public static final int consent_link_link = 0x7f0d0025;
		public static final int consent_link_text = 0x7f0d0026;
		public static final int consent_message = 0x7f0d0027;
		public static final int consent_ok_button = 0x7f0d0028;
		public static final int consent_title = 0x7f0d0029;
		public static final int version_changeLogOk = 0x7f0d00e8;
		public static final int version_recentChanges = 0x7f0d00e9;
		public static final int version_version = 0x7f0d00ea;
	}
	
	public static final class color
	{
		public static final int version_ok_color = 0x7f050072;
	}
	
	public static final class drawable
	{
		public static final int version_dialog_frame = 0x7f0700d0;
		public static final int version_ok_button = 0x7f0700d1;
		public static final int version_ok_button_clicked = 0x7f0700d2;
		public static final int version_ok_button_normal = 0x7f0700d3;
	}
	
	public static final class layout
	{
		public static final int changelog_layout = 0x7f0a001d;
		public static final int changelog_release_item_layout = 0x7f0a001e;
		public static final int consent_layout = 0x7f0a001f;
	}
	
	public static final class style
	{
		public static final int ChangesDialogTheme = 0x7f0e00a3;
		public static final int ConsentDialogTheme = 0x7f0e00a4;
		public static final int Dialog_RoundedCorners_NoTitle = 0x7f0e00b6;
		public static final int MenuItemStyle = 0x7f0e00bf;
	}
}
