package com.tortatia.app.nodifficult;

public final class R {
	public static final class attr {
		/** ViewfinderView orientation attribute */
		public static final int orientation=0x7f010000;
	}
	public static final class color {
		/** 
		 *  popupWindow menu item divider color
		 */
		public static final int menu_item_divider_color=0x7f070002;
		/** 
		 *  normal background color
		 */
		public static final int menu_item_normal_bg=0x7f070000;
		/** 
		 *  press background color
		 */
		public static final int menu_item_press_bg=0x7f070001;
		/** 
		 *  menu item text color
		 */
		public static final int menu_item_text_color=0x7f070003;
	}
	public static final class dimen {
		/** 
		 *  popupWindow width
		 */
		public static final int popupwindow_content_width=0x7f080000;
		/** 
		 *  popupWindow item divider height
		 */
		public static final int popupwindow_menu_item_divider_height=0x7f080002;
		/** 
		 *  popupWindow item height
		 */
		public static final int popupwindow_menu_item_height=0x7f080001;
	}
	public static final class drawable {
		public static final int dropdown_anim_00=0x7f020000;
		public static final int dropdown_anim_01=0x7f020001;
		public static final int dropdown_anim_02=0x7f020002;
		public static final int dropdown_anim_03=0x7f020003;
		public static final int dropdown_anim_04=0x7f020004;
		public static final int dropdown_anim_05=0x7f020005;
		public static final int dropdown_anim_06=0x7f020006;
		public static final int dropdown_anim_07=0x7f020007;
		public static final int dropdown_anim_08=0x7f020008;
		public static final int dropdown_anim_09=0x7f020009;
		public static final int dropdown_anim_10=0x7f02000a;
		public static final int dropdown_loading_00=0x7f02000b;
		public static final int dropdown_loading_01=0x7f02000c;
		public static final int dropdown_loading_02=0x7f02000d;
		public static final int fnphotograph_cancel_bg=0x7f02000e;
		public static final int fnphotograph_cancel_bg_h=0x7f02000f;
		public static final int fnphotograph_cancel_btn_selector=0x7f020010;
		public static final int fnphotograph_flashmode_auto=0x7f020011;
		public static final int fnphotograph_flashmode_close=0x7f020012;
		public static final int fnphotograph_flashmode_open=0x7f020013;
		public static final int fnphotograph_ok=0x7f020014;
		public static final int fnphotograph_ok_btn_selector=0x7f020015;
		public static final int fnphotograph_ok_h=0x7f020016;
		public static final int fnphotograph_rephotograph=0x7f020017;
		public static final int fnphotograph_rephotograph_btn_selector=0x7f020018;
		public static final int fnphotograph_rephotograph_h=0x7f020019;
		public static final int fnphotograph_switchcamera=0x7f02001a;
		public static final int fnphotograph_switchcamera_btn_selector=0x7f02001b;
		public static final int fnphotograph_switchcamera_h=0x7f02001c;
		public static final int fnphotograph_takephoto_bg=0x7f02001d;
		public static final int fnphotograph_takephoto_bg_h=0x7f02001e;
		public static final int fnphotograph_takephoto_btn_selector=0x7f02001f;
		public static final int img_delete_text=0x7f020020;
		public static final int mo_back=0x7f020021;
		public static final int mo_bmap_icon_gcoding=0x7f020022;
		public static final int mo_bmap_popupmap=0x7f020023;
		public static final int mo_cityselector_bg=0x7f020024;
		public static final int mo_cityselector_cancel=0x7f020025;
		public static final int mo_cityselector_enter=0x7f020026;
		public static final int mo_cityselector_nvc=0x7f020027;
		public static final int mo_flash_off=0x7f020028;
		public static final int mo_flash_on=0x7f020029;
		public static final int mo_fnscanner_album=0x7f02002a;
		public static final int mo_fnscanner_arrow=0x7f02002b;
		public static final int mo_fnscanner_back_img=0x7f02002c;
		public static final int mo_fnscanner_bg=0x7f02002d;
		public static final int mo_fnscanner_heaer_bg=0x7f02002e;
		public static final int mo_fnscanner_light=0x7f02002f;
		public static final int mo_fnscanner_light_light=0x7f020030;
		public static final int mo_playmodule_button_normal_bg=0x7f020031;
		public static final int mo_playmodule_menu_item_selector=0x7f020032;
		public static final int mo_playmodule_player_brightness_6_white_36dp=0x7f020033;
		public static final int mo_playmodule_player_center_bg=0x7f020034;
		public static final int mo_playmodule_player_chevron_left_white_36dp=0x7f020035;
		public static final int mo_playmodule_player_control_disabled_holo=0x7f020036;
		public static final int mo_playmodule_player_control_focused_holo=0x7f020037;
		public static final int mo_playmodule_player_control_normal_holo=0x7f020038;
		public static final int mo_playmodule_player_control_pressed_holo=0x7f020039;
		public static final int mo_playmodule_player_control_selector_holo_dark=0x7f02003a;
		public static final int mo_playmodule_player_icon_media_max=0x7f02003b;
		public static final int mo_playmodule_player_icon_media_pause=0x7f02003c;
		public static final int mo_playmodule_player_icon_media_play=0x7f02003d;
		public static final int mo_playmodule_player_icon_media_small=0x7f02003e;
		public static final int mo_playmodule_player_landscape_screen_off_normal=0x7f02003f;
		public static final int mo_playmodule_player_landscape_screen_on_normal=0x7f020040;
		public static final int mo_playmodule_player_primary_holo=0x7f020041;
		public static final int mo_playmodule_player_progress_horizontal_holo_dark=0x7f020042;
		public static final int mo_playmodule_player_secondary_holo=0x7f020043;
		public static final int mo_playmodule_player_track_holo_dark=0x7f020044;
		public static final int mo_playmodule_player_volume_off_white_36dp=0x7f020045;
		public static final int mo_playmodule_player_volume_up_white_36dp=0x7f020046;
		public static final int mo_playmudole_info_background=0x7f020047;
		public static final int mo_searchbar_bg=0x7f020048;
		public static final int mo_searchbar_click_state=0x7f020049;
		public static final int mo_searchbar_record_normal=0x7f02004a;
		public static final int mo_searchbar_record_selected=0x7f02004b;
		public static final int uz_copyright=0x7f02004c;
		public static final int uz_icon=0x7f02004d;
		public static final int uz_pull_down_refresh_arrow=0x7f02004e;
		public static final int uz_splash_bg=0x7f02004f;
	}
	public static final class id {
		public static final int app_video_brightness=0x7f05003e;
		public static final int app_video_brightness_box=0x7f05003c;
		public static final int app_video_brightness_icon=0x7f05003d;
		public static final int app_video_center_box=0x7f050038;
		public static final int app_video_currentTime_left=0x7f05002d;
		public static final int app_video_endTime_left=0x7f05002e;
		public static final int app_video_fastForward=0x7f050041;
		public static final int app_video_fastForward_all=0x7f050043;
		public static final int app_video_fastForward_box=0x7f050040;
		public static final int app_video_fastForward_target=0x7f050042;
		public static final int app_video_finish=0x7f05005d;
		public static final int app_video_full=0x7f050031;
		public static final int app_video_iv_trumb=0x7f050058;
		public static final int app_video_left=0x7f050027;
		public static final int app_video_lift=0x7f05002c;
		public static final int app_video_line=0x7f05005b;
		public static final int app_video_top_barr=0x7f05005c;
		public static final int app_video_ll_bg=0x7f050057;
		public static final int app_video_ll_seek=0x7f05002a;
		public static final int app_video_loading=0x7f050059;
		public static final int app_video_lock=0x7f05005e;
		public static final int app_video_logoimage=0x7f050056;
		public static final int app_video_logoimagebar=0x7f050055;
		public static final int app_video_play=0x7f050028;
		public static final int app_video_process_panl=0x7f050029;
		public static final int app_video_qingxidu=0x7f050030;
		public static final int app_video_right=0x7f050032;
		public static final int app_video_seekBar=0x7f05002b;
		public static final int app_video_speed=0x7f05002f;
		public static final int app_video_title=0x7f050036;
		public static final int app_video_toolbar1=0x7f050034;
		public static final int app_video_top_box=0x7f050033;
		public static final int app_video_topleft=0x7f050035;
		public static final int app_video_topright=0x7f050037;
		public static final int app_video_top_view=0x7f05005a;
		public static final int app_video_volume=0x7f05003b;
		public static final int app_video_volume_box=0x7f050039;
		public static final int app_video_volume_icon=0x7f05003a;
		public static final int browserPager=0x7f05006d;
		public static final int btn_cancle=0x7f05001d;
		public static final int btn_enter=0x7f05001e;
		public static final int cancelBtn=0x7f050017;
		public static final int edt_input=0x7f050064;
		public static final int flashAuto=0x7f050013;
		public static final int flashClose=0x7f050015;
		public static final int flashLightSetting=0x7f050012;
		public static final int flashModeBtn=0x7f050016;
		public static final int flashOpen=0x7f050014;
		public static final int fn_auto_focus=0x7f050000;
		public static final int fn_decode=0x7f050001;
		public static final int fn_decode_failed=0x7f050002;
		public static final int fn_decode_succeeded=0x7f050003;
		public static final int fn_launch_product_query=0x7f050004;
		public static final int fn_quit=0x7f050005;
		public static final int fn_restart_preview=0x7f050006;
		public static final int fn_return_scan_result=0x7f050007;
		public static final int id_area=0x7f050022;
		public static final int id_city=0x7f050021;
		public static final int id_province=0x7f050020;
		public static final int imgClipView=0x7f050025;
		public static final int imgView=0x7f050024;
		public static final int img_delete=0x7f050066;
		public static final int img_record=0x7f050065;
		public static final int item_border_line=0x7f050062;
		public static final int list_bottom_line=0x7f05006a;
		public static final int listview=0x7f050069;
		public static final int ll_bottom_bar=0x7f050026;
		public static final int loadProgress=0x7f05006c;
		public static final int menu_item0=0x7f050045;
		public static final int menu_item1=0x7f050047;
		public static final int menu_item2=0x7f050049;
		public static final int menu_item3=0x7f05004b;
		public static final int menu_line1=0x7f050046;
		public static final int menu_line2=0x7f050048;
		public static final int menu_line3=0x7f05004a;
		public static final int menu_view=0x7f050044;
		public static final int mo_fnscanner_back=0x7f05000c;
		public static final int mo_fnscanner_light=0x7f05000e;
		public static final int mo_fnscanner_photo=0x7f05000d;
		public static final int mo_fnscanner_preview_view=0x7f050009;
		public static final int mo_fnscanner_viewfinder_view=0x7f05000a;
		public static final int nav_bar_line=0x7f050068;
		public static final int okBtn=0x7f050019;
		public static final int operation_bg=0x7f05003f;
		public static final int optLayout=0x7f050018;
		public static final int photoView=0x7f05006b;
		public static final int previewImage=0x7f05001b;
		public static final int qingxud_box=0x7f05005f;
		public static final int repeatBtn=0x7f05001a;
		public static final int rl_edit=0x7f050063;
		public static final int rl_navigation=0x7f05001c;
		public static final int rl_root=0x7f050008;
		public static final int speed_item0=0x7f05004d;
		public static final int speed_item1=0x7f05004f;
		public static final int speed_item2=0x7f050051;
		public static final int speed_item3=0x7f050053;
		public static final int speed_line1=0x7f05004e;
		public static final int speed_line2=0x7f050050;
		public static final int speed_line3=0x7f050052;
		public static final int speed_view=0x7f05004c;
		public static final int surfaceView=0x7f050054;
		public static final int switchCameraBtn=0x7f050011;
		public static final int takePhotoBtn=0x7f050010;
		public static final int textView=0x7f050023;
		public static final int thumbnailImage=0x7f05000f;
		public static final int topbar=0x7f05000b;
		public static final int tv_cancel=0x7f050067;
		public static final int tv_clean=0x7f050060;
		public static final int tv_listview=0x7f050061;
		public static final int wheelView=0x7f05001f;
	}
	public static final class layout {
		public static final int activity_land_scanner=0x7f030000;
		public static final int activity_open_land_scanner=0x7f030001;
		public static final int activity_open_scanner=0x7f030002;
		public static final int activity_scanner=0x7f030003;
		public static final int fnphotograph_camera_footer_layout=0x7f030004;
		public static final int fnphotograph_camera_header_layout=0x7f030005;
		public static final int fnphotograph_imagepreview_layout=0x7f030006;
		public static final int mo_cityselector_citys=0x7f030007;
		public static final int mo_cityselector_main=0x7f030008;
		public static final int mo_fnimgclip=0x7f030009;
		public static final int mo_fnscanner_main=0x7f03000a;
		public static final int mo_imgclip=0x7f03000b;
		public static final int mo_playmodule_player_full_buttom=0x7f03000c;
		public static final int mo_playmodule_player_topbar=0x7f03000d;
		public static final int mo_playmodule_player_touch_gestures=0x7f03000e;
		public static final int mo_playmodule_popup_content_layout=0x7f03000f;
		public static final int mo_playmodule_using_full_playervr=0x7f030010;
		public static final int mo_playmodule_using_noui_player=0x7f030011;
		public static final int mo_searchbar_clean_item=0x7f030012;
		public static final int mo_searchbar_listview_item=0x7f030013;
		public static final int mo_uisearchbar_main=0x7f030014;
		public static final int photo_browser_item_layout=0x7f030015;
		public static final int photobrowser_main_layout=0x7f030016;
	}
	public static final class raw {
		/** 
		 * 城市数据资源
		 */
		public static final int city=0x7f040000;
		public static final int locations=0x7f040001;
	}
	public static final class string {
		/** 
		 * 下面是公用的字符串
		 */
		public static final int app_name=0x7f090000;
		/** 
		 * btn back's name
		 */
		public static final int back=0x7f090001;
		public static final int cancel=0x7f090003;
		public static final int confirm=0x7f090002;
		public static final int prompt=0x7f090004;
	}
	public static final class style {
		/** 
		 * Application theme
		 */
		public static final int AppTheme=0x7f060004;
		/** 
		 *  SeekBar Theme
		 */
		public static final int SeekBarAppTheme=0x7f060000;
		/** 
		 *  menu item text style
		 */
		public static final int menu_item_text_style=0x7f060001;
		/** 
		 *  Divider between each of the menu item
		 */
		public static final int menu_item_divider_style=0x7f060002;
		/** 
		 * cameraViewTheme
		 */
		public static final int cameraViewTheme=0x7f060003;
	}
	public static final class styleable {
		/** Attributes that can be used with a ViewfinderView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewfinderView_orientation com.tortatia.app.nodifficult:orientation}</code></td><td></td></tr>
           </table>
           @see #ViewfinderView_orientation
         */
		public static final int[] ViewfinderView={
			0x7f010000
		};
		/**
		  <p>This symbol is the offset where the {@link com.tortatia.app.nodifficult.R.attr#orientation}
		  attribute's value can be found in the {@link #ViewfinderView} array.

		  @attr name com.tortatia.app.nodifficult:orientation
		*/
		public static final int ViewfinderView_orientation=0;
	};
}
