package com.renlerio.jianling;

public final class R {
    public static final class anim {
        public static final int umeng_socialize_fade_in=0x7f040000;

        public static final int umeng_socialize_fade_out=0x7f040001;

        public static final int umeng_socialize_shareboard_animation_in=0x7f040002;

        public static final int umeng_socialize_shareboard_animation_out=0x7f040003;

        public static final int umeng_socialize_slide_in_from_bottom=0x7f040004;

        public static final int umeng_socialize_slide_out_from_bottom=0x7f040005;

        public static final int umeng_xp_fade_in=0x7f040006;

        public static final int umeng_xp_fade_out=0x7f040007;

        public static final int umeng_xp_large_gallery_in=0x7f040008;

        public static final int umeng_xp_progressbar=0x7f040009;

        public static final int umeng_xp_push_down_out=0x7f04000a;

        public static final int umeng_xp_push_up_in=0x7f04000b;

        public static final int umeng_xp_push_up_out=0x7f04000c;

        public static final int umeng_xp_slide_in_from_bottom=0x7f04000d;

        public static final int umeng_xp_slide_in_from_left=0x7f04000e;

        public static final int umeng_xp_slide_in_from_right=0x7f04000f;

        public static final int umeng_xp_slide_in_from_top=0x7f040010;

        public static final int umeng_xp_slide_out_from_bottom=0x7f040011;

        public static final int umeng_xp_slide_out_from_left=0x7f040012;

        public static final int umeng_xp_slide_out_from_right=0x7f040013;

        public static final int umeng_xp_slide_out_from_top=0x7f040014;

        public static final int umeng_xp_zoom_in=0x7f040015;

        public static final int umeng_xp_zoom_out=0x7f040016;
    }

    public static final class array {
        public static final int emoji_str_array=0x7f060001;

        public static final int xiuTypes=0x7f060000;
    }

    public static final class attr {
        public static final int absListViewStyle=0x7f010002;

        public static final int accessibilityFocusable=0x7f01004a;

        public static final int adId=0x7f010001;

        public static final int adSize=0x7f010000;

        public static final int addStatesFromChildren=0x7f010052;

        public static final int alpha=0x7f01003a;

        public static final int alwaysDrawnWithCache=0x7f010051;

        public static final int animateLayoutChanges=0x7f01004b;

        public static final int animationCache=0x7f01004f;

        public static final int cacheColorHint=0x7f01005b;

        public static final int choiceMode=0x7f01005e;

        public static final int clickable=0x7f01002c;

        public static final int clipChildren=0x7f01004c;

        public static final int clipToPadding=0x7f01004d;

        public static final int contentDescription=0x7f010037;

        public static final int descendantFocusability=0x7f010053;

        public static final int dividerHeight=0x7f010060;

        public static final int drawSelectorOnTop=0x7f010056;

        public static final int drawingCacheQuality=0x7f010030;

        public static final int duplicateParentState=0x7f010032;

        public static final int fadeScrollbars=0x7f01001a;

        public static final int fadingEdge=0x7f010024;

        public static final int fadingEdgeLength=0x7f010026;

        public static final int fastScrollAlwaysVisible=0x7f01005f;

        public static final int fastScrollEnabled=0x7f01005c;

        public static final int filterTouchesWhenObscured=0x7f01002f;

        public static final int fitsSystemWindows=0x7f010016;

        public static final int focusable=0x7f010013;

        public static final int focusableInTouchMode=0x7f010014;

        public static final int footerDividersEnabled=0x7f010062;

        public static final int hapticFeedbackEnabled=0x7f010036;

        public static final int headerDividersEnabled=0x7f010061;

        public static final int id=0x7f010008;

        public static final int importantForAccessibility=0x7f010049;

        public static final int isScrollContainer=0x7f010019;

        public static final int keepScreenOn=0x7f010031;

        public static final int layerType=0x7f010045;

        public static final int layoutAnimation=0x7f01004e;

        public static final int layoutDirection=0x7f010046;

        public static final int listSelector=0x7f010055;

        public static final int listViewStyle=0x7f010003;

        public static final int longClickable=0x7f01002d;

        public static final int minHeight=0x7f010033;

        public static final int minWidth=0x7f010034;

        public static final int nextFocusDown=0x7f01002a;

        public static final int nextFocusForward=0x7f01002b;

        public static final int nextFocusLeft=0x7f010027;

        public static final int nextFocusRight=0x7f010028;

        public static final int nextFocusUp=0x7f010029;

        public static final int onClick=0x7f010038;

        public static final int overScrollFooter=0x7f010064;

        public static final int overScrollHeader=0x7f010063;

        public static final int overScrollMode=0x7f010039;

        public static final int padding=0x7f01000c;

        public static final int paddingBottom=0x7f010010;

        public static final int paddingEnd=0x7f010012;

        public static final int paddingLeft=0x7f01000d;

        public static final int paddingRight=0x7f01000f;

        public static final int paddingStart=0x7f010011;

        public static final int paddingTop=0x7f01000e;

        public static final int persistentDrawingCache=0x7f010050;

        public static final int plaColumnNumber=0x7f010004;

        public static final int plaColumnPaddingLeft=0x7f010006;

        public static final int plaColumnPaddingRight=0x7f010007;

        public static final int plaLandscapeColumnNumber=0x7f010005;

        public static final int requiresFadingEdge=0x7f010025;

        public static final int rotation=0x7f01003f;

        public static final int rotationX=0x7f010040;

        public static final int rotationY=0x7f010041;

        public static final int saveEnabled=0x7f01002e;

        public static final int scaleX=0x7f010042;

        public static final int scaleY=0x7f010043;

        public static final int scrollX=0x7f01000a;

        public static final int scrollY=0x7f01000b;

        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010022;

        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010023;

        public static final int scrollbarDefaultDelayBeforeFade=0x7f01001c;

        public static final int scrollbarFadeDuration=0x7f01001b;

        public static final int scrollbarSize=0x7f01001d;

        public static final int scrollbarStyle=0x7f010018;

        public static final int scrollbarThumbHorizontal=0x7f01001e;

        public static final int scrollbarThumbVertical=0x7f01001f;

        public static final int scrollbarTrackHorizontal=0x7f010020;

        public static final int scrollbarTrackVertical=0x7f010021;

        public static final int scrollbars=0x7f010017;

        public static final int scrollingCache=0x7f010058;

        public static final int smoothScrollbar=0x7f01005d;

        public static final int soundEffectsEnabled=0x7f010035;

        public static final int splitMotionEvents=0x7f010054;

        public static final int stackFromBottom=0x7f010057;

        public static final int tag=0x7f010009;

        public static final int textAlignment=0x7f010048;

        public static final int textDirection=0x7f010047;

        public static final int textFilterEnabled=0x7f010059;

        public static final int transcriptMode=0x7f01005a;

        public static final int transformPivotX=0x7f01003d;

        public static final int transformPivotY=0x7f01003e;

        public static final int translationX=0x7f01003b;

        public static final int translationY=0x7f01003c;

        public static final int verticalScrollbarPosition=0x7f010044;

        public static final int visibility=0x7f010015;
    }

    public static final class color {
        public static final int album_image_bg=0x7f080034;

        public static final int alert_dialog_item_text=0x7f08007e;

        public static final int background=0x7f080045;

        public static final int bg_toolbar=0x7f08000f;

        public static final int black=0x7f080004;

        public static final int black_color=0x7f080043;

        public static final int blue=0x7f08000a;

        public static final int blue_color1=0x7f08003f;

        public static final int blue_color2=0x7f080040;

        public static final int blue_color3=0x7f080041;

        public static final int call_choose_text_color=0x7f08002c;

        public static final int call_status_text=0x7f080032;

        public static final int calltool_bg_press=0x7f080031;

        public static final int color_contact_sub_text=0x7f08007f;

        public static final int contents_text=0x7f08004e;

        public static final int darkblack=0x7f080005;

        public static final int darkblue=0x7f08000c;

        public static final int default_text=0x7f080080;

        public static final int default_text2=0x7f080081;

        public static final int default_text3=0x7f080082;

        public static final int default_text4=0x7f080083;

        public static final int default_text5=0x7f080084;

        public static final int dividing_line=0x7f080046;

        public static final int encode_view=0x7f08004f;

        public static final int first_guide_text_bg=0x7f08002e;

        public static final int first_guide_text_content=0x7f080030;

        public static final int first_guide_text_title=0x7f08002f;

        public static final int glod_color=0x7f080065;

        public static final int gray=0x7f08000b;

        public static final int gray_color1=0x7f080042;

        public static final int grayblack=0x7f080007;

        public static final int green=0x7f080009;

        public static final int help_button_view=0x7f080050;

        public static final int help_view=0x7f080051;

        public static final int hint_color_search=0x7f080048;

        public static final int input_color_msg=0x7f080049;

        public static final int invite_text_color=0x7f080033;

        public static final int invite_title_bg=0x7f080028;

        public static final int item_bg_color=0x7f080012;

        public static final int item_bg_color2=0x7f080013;

        public static final int item_color=0x7f080010;

        public static final int item_text_color=0x7f080011;

        public static final int item_title_big=0x7f080085;

        public static final int key_bg_press=0x7f08002b;

        public static final int keyboard_number=0x7f080029;

        public static final int lightblack=0x7f080006;

        public static final int list_divide_color=0x7f080047;

        public static final int main_tab_text=0x7f080086;

        public static final int main_tab_text_nor_color=0x7f08006e;

        public static final int mask=0x7f080003;

        public static final int mms_content=0x7f080023;

        public static final int mms_name=0x7f080020;

        public static final int mms_time=0x7f080021;

        public static final int mms_time_calllog=0x7f080022;

        public static final int neirong_bg_color=0x7f080070;

        public static final int other_comment_bg=0x7f08006d;

        public static final int popup_menu_bg=0x7f08006c;

        public static final int popup_menu_text=0x7f080087;

        public static final int possible_result_points=0x7f080052;

        public static final int rc_black=0x7f080035;

        public static final int rc_detailblackground=0x7f080038;

        public static final int rc_detailcontent=0x7f08003a;

        public static final int rc_detailtitle=0x7f080039;

        public static final int rc_gray=0x7f08003b;

        public static final int rc_itemblackground1=0x7f08003c;

        public static final int rc_itemblackground2=0x7f08003d;

        public static final int rc_littlegray=0x7f08003e;

        public static final int rc_red=0x7f080037;

        public static final int rc_white=0x7f080036;

        public static final int result_image_border=0x7f080053;

        public static final int result_minor_text=0x7f080054;

        public static final int result_points=0x7f080055;

        public static final int result_text=0x7f080056;

        public static final int result_view=0x7f080057;

        public static final int sbc_header_text=0x7f080058;

        public static final int sbc_header_view=0x7f080059;

        public static final int sbc_layout_view=0x7f08005b;

        public static final int sbc_list_item=0x7f08005a;

        public static final int sbc_page_number_text=0x7f08005c;

        public static final int sbc_snippet_text=0x7f08005d;

        public static final int share_text=0x7f08005e;

        public static final int share_view=0x7f08005f;

        public static final int skin_text_color=0x7f080014;

        public static final int sms_invite_text_color=0x7f08002d;

        public static final int sms_send_bg_color=0x7f080024;

        public static final int status_text=0x7f080061;

        public static final int status_view=0x7f080060;

        public static final int sub_text=0x7f080088;

        public static final int sub_text_dial=0x7f080089;

        public static final int tab_text_normal=0x7f08002a;

        public static final int tabbg=0x7f08000e;

        public static final int text_color_contact_search=0x7f08004b;

        public static final int text_color_info_bar=0x7f080015;

        public static final int text_color_msg=0x7f080018;

        public static final int text_color_msg_date=0x7f08001a;

        public static final int text_color_msg_status=0x7f080019;

        public static final int text_color_msg_text=0x7f08001c;

        public static final int text_color_msg_time=0x7f08001b;

        public static final int text_color_msg_unread_blue=0x7f08004c;

        public static final int text_color_ruler=0x7f08001e;

        public static final int text_color_search=0x7f08001d;

        public static final int text_color_search_highlight=0x7f08001f;

        public static final int text_color_setion=0x7f08004a;

        public static final int text_color_tab_normal=0x7f080016;

        public static final int text_color_tab_selected=0x7f080017;

        public static final int textblue=0x7f08000d;

        public static final int timestamp_color=0x7f080000;

        public static final int timestamp_color_grey=0x7f080001;

        public static final int tougao_fenlei_menu_mask=0x7f080066;

        public static final int translucent=0x7f080068;

        public static final int transparent=0x7f080002;

        public static final int umeng_socialize_color_group=0x7f080072;

        public static final int umeng_socialize_comments_bg=0x7f080071;

        public static final int umeng_socialize_divider=0x7f080075;

        public static final int umeng_socialize_edit_bg=0x7f08007c;

        public static final int umeng_socialize_grid_divider_line=0x7f08007d;

        public static final int umeng_socialize_list_item_bgcolor=0x7f080074;

        public static final int umeng_socialize_list_item_textcolor=0x7f080073;

        public static final int umeng_socialize_text_friends_list=0x7f080078;

        public static final int umeng_socialize_text_share_content=0x7f080079;

        public static final int umeng_socialize_text_time=0x7f080076;

        public static final int umeng_socialize_text_title=0x7f080077;

        public static final int umeng_socialize_text_ucenter=0x7f08007b;

        public static final int umeng_socialize_ucenter_bg=0x7f08007a;

        public static final int user_space_text_dark_blue=0x7f08006f;

        public static final int viewfinder_frame=0x7f080062;

        public static final int viewfinder_laser=0x7f080063;

        public static final int viewfinder_mask=0x7f080064;

        public static final int vmmeter_pointer=0x7f080025;

        public static final int vmmeter_shadow=0x7f080026;

        public static final int vmmeter_text_bg=0x7f080027;

        public static final int white=0x7f080008;

        public static final int white_color=0x7f080044;

        public static final int wrong_red=0x7f08004d;

        public static final int xiu_list_item_blue=0x7f080067;

        public static final int xiu_text_checked=0x7f08006b;

        public static final int xiu_text_color_blue=0x7f08006a;

        public static final int xiu_user_name=0x7f080069;
    }

    public static final class dimen {
        public static final int JL_photoH=0x7f09001b;

        public static final int MinH=0x7f090019;

        public static final int MinW=0x7f09001a;

        public static final int alphabet_size=0x7f090023;

        public static final int bottom_tab_font_size=0x7f090001;

        public static final int bottom_tab_padding_drawable=0x7f090003;

        public static final int bottom_tab_padding_up=0x7f090002;

        public static final int btnText16=0x7f09000f;

        public static final int button_H28=0x7f090022;

        public static final int button_H32=0x7f09001c;

        public static final int button_H36=0x7f090018;

        public static final int button_H40=0x7f090017;

        public static final int button_H44=0x7f090016;

        public static final int button_height=0x7f090000;

        public static final int list_item48=0x7f090014;

        public static final int list_mid_title_textsize=0x7f090009;

        public static final int pad_padding_left=0x7f090008;

        public static final int pad_padding_top=0x7f090007;

        public static final int padbutton_land_bottom=0x7f090006;

        public static final int padbutton_letter=0x7f090005;

        public static final int padbutton_number=0x7f090004;

        public static final int pitch16=0x7f09000e;

        public static final int pitch2=0x7f09000b;

        public static final int pitch4=0x7f09000d;

        public static final int pitch6=0x7f09000c;

        public static final int pitch8=0x7f09000a;

        public static final int text10=0x7f090011;

        public static final int text8=0x7f090012;

        public static final int textLarge=0x7f090021;

        public static final int textMedinum=0x7f09001f;

        public static final int textMicro=0x7f09001d;

        public static final int textSmall=0x7f09001e;

        public static final int textTitle=0x7f090020;

        public static final int textTitle18=0x7f090010;

        public static final int umeng_socialize_pad_window_height=0x7f090024;

        public static final int umeng_socialize_pad_window_width=0x7f090025;

        public static final int user_icon_size=0x7f090013;

        public static final int water_fall_textSize=0x7f090015;
    }

    public static final class drawable {
        public static final int account_selected=0x7f020000;

        public static final int action_tab_jlshow=0x7f020001;

        public static final int action_tab_more=0x7f020002;

        public static final int action_tab_news=0x7f020003;

        public static final int action_tab_show=0x7f020004;

        public static final int action_tab_video=0x7f020005;

        public static final int alert_dialog_item=0x7f020006;

        public static final int anniu_kuang_blue=0x7f020007;

        public static final int back_03=0x7f020008;

        public static final int back_hover_03=0x7f020009;

        public static final int bg_action_tb_checked=0x7f02000a;

        public static final int bg_aptitude_photo=0x7f02000b;

        public static final int bg_btn_frame_red=0x7f02000c;

        public static final int bg_btn_normal=0x7f02000d;

        public static final int bg_common_scroll_list_view=0x7f02000e;

        public static final int bg_contact_search=0x7f02000f;

        public static final int bg_contact_search_edittext=0x7f020010;

        public static final int bg_default=0x7f020011;

        public static final int bg_denglu=0x7f020012;

        public static final int bg_dialog=0x7f020013;

        public static final int bg_dialog_bottom=0x7f020014;

        public static final int bg_dialog_title=0x7f020015;

        public static final int bg_drop_down=0x7f020016;

        public static final int bg_g_btn_normal=0x7f020017;

        public static final int bg_input_text=0x7f020018;

        public static final int bg_left_switch_normal=0x7f020019;

        public static final int bg_left_switch_selected=0x7f02001a;

        public static final int bg_listitem_white=0x7f02001b;

        public static final int bg_listitem_white2=0x7f02001c;

        public static final int bg_message_he=0x7f02001d;

        public static final int bg_message_he_normal=0x7f02001e;

        public static final int bg_message_he_pressed=0x7f02001f;

        public static final int bg_message_me=0x7f020020;

        public static final int bg_message_me_normal=0x7f020021;

        public static final int bg_message_me_pressed=0x7f020022;

        public static final int bg_photo_default_mask3_1=0x7f020023;

        public static final int bg_popupwindow=0x7f020024;

        public static final int bg_right_switch_normal=0x7f020025;

        public static final int bg_right_switch_selected=0x7f020026;

        public static final int bg_sms=0x7f020027;

        public static final int bg_sms_input=0x7f020028;

        public static final int bg_sms_send=0x7f020029;

        public static final int bg_sms_send_normal=0x7f02002a;

        public static final int bg_sms_send_pressed=0x7f02002b;

        public static final int bg_title_bar=0x7f02002c;

        public static final int bg_title_btn_pressed=0x7f02002d;

        public static final int bg_top_btn=0x7f02002e;

        public static final int bg_userinfo_btn=0x7f02002f;

        public static final int bg_video_type=0x7f020030;

        public static final int bg_xiu_btn=0x7f020031;

        public static final int bg_xiu_btn_check=0x7f020032;

        public static final int btn_check_off=0x7f020033;

        public static final int btn_check_on=0x7f020034;

        public static final int btn_chinese_down=0x7f020035;

        public static final int btn_chinese_down_press=0x7f020036;

        public static final int btn_chinese_down_selector=0x7f020037;

        public static final int btn_default_disabled_focused_holo_light=0x7f020038;

        public static final int btn_default_disabled_holo_light=0x7f020039;

        public static final int btn_default_focused_holo_light=0x7f02003a;

        public static final int btn_default_holo_light=0x7f02003b;

        public static final int btn_default_normal_holo_light=0x7f02003c;

        public static final int btn_default_pressed_holo_light=0x7f02003d;

        public static final int btn_del_search=0x7f02003e;

        public static final int btn_del_search_normal=0x7f02003f;

        public static final int btn_denglu=0x7f020040;

        public static final int btn_download=0x7f020041;

        public static final int btn_download_a=0x7f020042;

        public static final int btn_download_b=0x7f020043;

        public static final int btn_lijizhuce=0x7f020044;

        public static final int btn_sure=0x7f020045;

        public static final int btn_tougao_fenlei_item=0x7f020046;

        public static final int btn_wanchengzhuce=0x7f020047;

        public static final int cell_bg=0x7f020048;

        public static final int denglu_beijing=0x7f020049;

        public static final int down=0x7f02004a;

        public static final int down_switch_left=0x7f02004b;

        public static final int down_switch_right=0x7f02004c;

        public static final int edit_text_holo_light=0x7f02004d;

        public static final int edit_view_big=0x7f02004e;

        public static final int emoji_1=0x7f02004f;

        public static final int emoji_10=0x7f020050;

        public static final int emoji_11=0x7f020051;

        public static final int emoji_12=0x7f020052;

        public static final int emoji_13=0x7f020053;

        public static final int emoji_14=0x7f020054;

        public static final int emoji_15=0x7f020055;

        public static final int emoji_16=0x7f020056;

        public static final int emoji_17=0x7f020057;

        public static final int emoji_18=0x7f020058;

        public static final int emoji_19=0x7f020059;

        public static final int emoji_2=0x7f02005a;

        public static final int emoji_20=0x7f02005b;

        public static final int emoji_21=0x7f02005c;

        public static final int emoji_22=0x7f02005d;

        public static final int emoji_23=0x7f02005e;

        public static final int emoji_24=0x7f02005f;

        public static final int emoji_25=0x7f020060;

        public static final int emoji_26=0x7f020061;

        public static final int emoji_27=0x7f020062;

        public static final int emoji_28=0x7f020063;

        public static final int emoji_29=0x7f020064;

        public static final int emoji_3=0x7f020065;

        public static final int emoji_30=0x7f020066;

        public static final int emoji_31=0x7f020067;

        public static final int emoji_32=0x7f020068;

        public static final int emoji_33=0x7f020069;

        public static final int emoji_34=0x7f02006a;

        public static final int emoji_35=0x7f02006b;

        public static final int emoji_36=0x7f02006c;

        public static final int emoji_37=0x7f02006d;

        public static final int emoji_38=0x7f02006e;

        public static final int emoji_39=0x7f02006f;

        public static final int emoji_4=0x7f020070;

        public static final int emoji_40=0x7f020071;

        public static final int emoji_41=0x7f020072;

        public static final int emoji_42=0x7f020073;

        public static final int emoji_43=0x7f020074;

        public static final int emoji_44=0x7f020075;

        public static final int emoji_45=0x7f020076;

        public static final int emoji_46=0x7f020077;

        public static final int emoji_47=0x7f020078;

        public static final int emoji_48=0x7f020079;

        public static final int emoji_49=0x7f02007a;

        public static final int emoji_5=0x7f02007b;

        public static final int emoji_6=0x7f02007c;

        public static final int emoji_7=0x7f02007d;

        public static final int emoji_8=0x7f02007e;

        public static final int emoji_9=0x7f02007f;

        public static final int emoji_choose=0x7f020080;

        public static final int feedback=0x7f020081;

        public static final int game_photo_list_splitline=0x7f020082;

        public static final int game_upload_image=0x7f020083;

        public static final int goback=0x7f020084;

        public static final int grid_line=0x7f020085;

        public static final int hi_btn_w=0x7f020086;

        public static final int hi_btn_w_disable=0x7f020087;

        public static final int hi_btn_w_nor=0x7f020088;

        public static final int hi_btn_w_press=0x7f020089;

        public static final int home_btn_bg=0x7f02008a;

        public static final int home_btn_bg_n=0x7f02008b;

        public static final int ic_action_search=0x7f02008c;

        public static final int ic_action_tab_jlshow_checked=0x7f02008d;

        public static final int ic_action_tab_jlshow_normal=0x7f02008e;

        public static final int ic_action_tab_more_checked=0x7f02008f;

        public static final int ic_action_tab_more_normal=0x7f020090;

        public static final int ic_action_tab_news_checked=0x7f020091;

        public static final int ic_action_tab_news_normal=0x7f020092;

        public static final int ic_action_tab_show_checked=0x7f020093;

        public static final int ic_action_tab_show_normal=0x7f020094;

        public static final int ic_action_tab_video_checked=0x7f020095;

        public static final int ic_action_tab_video_normal=0x7f020096;

        public static final int ic_btn_sure_normal=0x7f020097;

        public static final int ic_btn_sure_pressed=0x7f020098;

        public static final int ic_emoji_choose=0x7f020099;

        public static final int ic_empty_view=0x7f02009a;

        public static final int ic_finish_normal=0x7f02009b;

        public static final int ic_finish_pressed=0x7f02009c;

        public static final int ic_gender_boy_checked=0x7f02009d;

        public static final int ic_gender_boy_normal=0x7f02009e;

        public static final int ic_gender_girl_checked=0x7f02009f;

        public static final int ic_gender_girl_normal=0x7f0200a0;

        public static final int ic_goback=0x7f0200a1;

        public static final int ic_hi_search=0x7f0200a2;

        public static final int ic_launch=0x7f0200a3;

        public static final int ic_login_frame=0x7f0200a4;

        public static final int ic_login_normal=0x7f0200a5;

        public static final int ic_login_pressed=0x7f0200a6;

        public static final int ic_more_account_change=0x7f0200a7;

        public static final int ic_more_app_recommend=0x7f0200a8;

        public static final int ic_more_data_normal=0x7f0200a9;

        public static final int ic_more_share_set=0x7f0200aa;

        public static final int ic_now_register_normal=0x7f0200ab;

        public static final int ic_now_register_pressed=0x7f0200ac;

        public static final int ic_photograph_normal=0x7f0200ad;

        public static final int ic_photograph_pressed=0x7f0200ae;

        public static final int ic_progress=0x7f0200af;

        public static final int ic_progress_normal=0x7f0200b0;

        public static final int ic_pulltorefresh_arrow=0x7f0200b1;

        public static final int ic_register_frame=0x7f0200b2;

        public static final int ic_register_submit_normal=0x7f0200b3;

        public static final int ic_register_submit_pressed=0x7f0200b4;

        public static final int ic_tougao_emoji_checked=0x7f0200b5;

        public static final int ic_tougao_keyboard=0x7f0200b6;

        public static final int ic_xin_checked=0x7f0200b7;

        public static final int ic_xin_normal=0x7f0200b8;

        public static final int icon_down=0x7f0200b9;

        public static final int icon_more_clear=0x7f0200ba;

        public static final int icon_more_share=0x7f0200bb;

        public static final int icon_more_video=0x7f0200bc;

        public static final int icon_more_ziliao=0x7f0200bd;

        public static final int icon_news_fav=0x7f0200be;

        public static final int icon_news_my_share=0x7f0200bf;

        public static final int icon_news_share=0x7f0200c0;

        public static final int icon_pause=0x7f0200c1;

        public static final int icon_play=0x7f0200c2;

        public static final int icon_save=0x7f0200c3;

        public static final int icon_share=0x7f0200c4;

        public static final int icon_share_photo=0x7f0200c5;

        public static final int icon_star_checked_bg=0x7f0200c6;

        public static final int icon_star_normal=0x7f0200c7;

        public static final int icon_start=0x7f0200c8;

        public static final int icon_video_comment=0x7f0200c9;

        public static final int icon_video_download=0x7f0200ca;

        public static final int icon_video_play=0x7f0200cb;

        public static final int icon_video_share=0x7f0200cc;

        public static final int info=0x7f0200cd;

        public static final int infoicon=0x7f0200ce;

        public static final int item_save_del_icon=0x7f0200cf;

        public static final int line=0x7f0200d0;

        public static final int line_xiu_deatail_comment_list_divider=0x7f0200d1;

        public static final int list_item_bg=0x7f0200d2;

        public static final int list_item_bg_normal=0x7f0200d3;

        public static final int list_item_bg_pressed=0x7f0200d4;

        public static final int list_item_bg_xiu=0x7f0200d5;

        public static final int main_news_pop=0x7f0200d6;

        public static final int maintab_toolbar_bg=0x7f0200d7;

        public static final int nan=0x7f0200d8;

        public static final int neirong_beijing11_small=0x7f0200d9;

        public static final int neirong_beijing_bak=0x7f0200da;

        public static final int news_collect_checkbox=0x7f0200db;

        public static final int news_reply_bg=0x7f0200dc;

        public static final int news_tag_bg_shape=0x7f0200dd;

        public static final int noimage_xiangqing=0x7f0200de;

        public static final int noimage_xiangqing_small=0x7f0200df;

        public static final int nv=0x7f0200e0;

        public static final int photograph=0x7f0200e1;

        public static final int pinglun_fengexian=0x7f0200e2;

        public static final int popup_menu_bg=0x7f0200e3;

        public static final int radio_xingbie_jiyou=0x7f0200e4;

        public static final int radio_xingbie_meizi=0x7f0200e5;

        public static final int rate_dropdown=0x7f0200e6;

        public static final int sa_gengxin=0x7f0200e7;

        public static final int sa_guanyu=0x7f0200e8;

        public static final int sa_guide=0x7f0200e9;

        public static final int sa_item_down=0x7f0200ea;

        public static final int sa_item_down_bg=0x7f0200eb;

        public static final int sa_item_down_press=0x7f0200ec;

        public static final int sa_item_mid=0x7f0200ed;

        public static final int sa_item_mid_bg=0x7f0200ee;

        public static final int sa_item_mid_press=0x7f0200ef;

        public static final int sa_item_single=0x7f0200f0;

        public static final int sa_item_single_bg=0x7f0200f1;

        public static final int sa_item_single_press=0x7f0200f2;

        public static final int sa_item_up=0x7f0200f3;

        public static final int sa_item_up_bg=0x7f0200f4;

        public static final int sa_item_up_press=0x7f0200f5;

        public static final int selectedflag=0x7f0200f6;

        public static final int setting_item_bg_mr_pressed=0x7f0200f7;

        public static final int shuang=0x7f0200f8;

        public static final int spinner_background_holo_light=0x7f0200f9;

        public static final int spinner_bg=0x7f0200fa;

        public static final int spinner_default_holo_light=0x7f0200fb;

        public static final int spinner_disabled_holo_light=0x7f0200fc;

        public static final int spinner_focused_holo_light=0x7f0200fd;

        public static final int spinner_pressed_holo_light=0x7f0200fe;

        public static final int terms_inputbox_bg=0x7f0200ff;

        public static final int textfield_activated_holo_light=0x7f020100;

        public static final int textfield_default_holo_light=0x7f020101;

        public static final int textfield_disabled_focused_holo_light=0x7f020102;

        public static final int textfield_disabled_holo_light=0x7f020103;

        public static final int textfield_focused_holo_light=0x7f020104;

        public static final int tianjiapinglun=0x7f020105;

        public static final int title=0x7f020106;

        public static final int title_back=0x7f020107;

        public static final int toolbar_arrow=0x7f020108;

        public static final int toolbar_news_bg=0x7f020109;

        public static final int top_btn_normal=0x7f02010a;

        public static final int top_text_background=0x7f02010b;

        public static final int tougao_emoji=0x7f02010c;

        public static final int touxiangbiankuang=0x7f02010d;

        public static final int transparent=0x7f02010e;

        public static final int triangle1=0x7f02010f;

        public static final int tuichu=0x7f020110;

        public static final int umeng_common_gradient_green=0x7f020111;

        public static final int umeng_common_gradient_orange=0x7f020112;

        public static final int umeng_common_gradient_red=0x7f020113;

        public static final int umeng_socialize_action_back=0x7f020114;

        public static final int umeng_socialize_action_back_normal=0x7f020115;

        public static final int umeng_socialize_action_back_selected=0x7f020116;

        public static final int umeng_socialize_action_comment_normal=0x7f020117;

        public static final int umeng_socialize_action_comment_selected=0x7f020118;

        public static final int umeng_socialize_action_item_bg=0x7f020119;

        public static final int umeng_socialize_action_like=0x7f02011a;

        public static final int umeng_socialize_action_personal_icon=0x7f02011b;

        public static final int umeng_socialize_action_personal_normal=0x7f02011c;

        public static final int umeng_socialize_action_personal_selected=0x7f02011d;

        public static final int umeng_socialize_action_share_icon=0x7f02011e;

        public static final int umeng_socialize_action_share_normal=0x7f02011f;

        public static final int umeng_socialize_action_share_selected=0x7f020120;

        public static final int umeng_socialize_action_unlike=0x7f020121;

        public static final int umeng_socialize_actionbar_bg=0x7f020122;

        public static final int umeng_socialize_at_button=0x7f020123;

        public static final int umeng_socialize_at_label_bg=0x7f020124;

        public static final int umeng_socialize_at_normal=0x7f020125;

        public static final int umeng_socialize_at_search_bg=0x7f020126;

        public static final int umeng_socialize_at_selected=0x7f020127;

        public static final int umeng_socialize_bind_bg=0x7f020128;

        public static final int umeng_socialize_bind_bt=0x7f020129;

        public static final int umeng_socialize_bind_select_bg=0x7f02012a;

        public static final int umeng_socialize_button_blue=0x7f02012b;

        public static final int umeng_socialize_button_grey=0x7f02012c;

        public static final int umeng_socialize_button_grey_blue=0x7f02012d;

        public static final int umeng_socialize_button_login=0x7f02012e;

        public static final int umeng_socialize_button_login_normal=0x7f02012f;

        public static final int umeng_socialize_button_login_pressed=0x7f020130;

        public static final int umeng_socialize_button_red=0x7f020131;

        public static final int umeng_socialize_button_red_blue=0x7f020132;

        public static final int umeng_socialize_button_white=0x7f020133;

        public static final int umeng_socialize_button_white_blue=0x7f020134;

        public static final int umeng_socialize_checked=0x7f020135;

        public static final int umeng_socialize_comment_bg=0x7f020136;

        public static final int umeng_socialize_comment_icon=0x7f020137;

        public static final int umeng_socialize_comment_item_bg_shape=0x7f020138;

        public static final int umeng_socialize_comment_normal=0x7f020139;

        public static final int umeng_socialize_comment_selected=0x7f02013a;

        public static final int umeng_socialize_commnet_header_bg=0x7f02013b;

        public static final int umeng_socialize_default_avatar=0x7f02013c;

        public static final int umeng_socialize_divider_line=0x7f02013d;

        public static final int umeng_socialize_douban_off=0x7f02013e;

        public static final int umeng_socialize_douban_on=0x7f02013f;

        public static final int umeng_socialize_facebook=0x7f020140;

        public static final int umeng_socialize_fetch_image=0x7f020141;

        public static final int umeng_socialize_fetch_image_disabled=0x7f020142;

        public static final int umeng_socialize_fetch_location=0x7f020143;

        public static final int umeng_socialize_fetch_location_disabled=0x7f020144;

        public static final int umeng_socialize_follow_check=0x7f020145;

        public static final int umeng_socialize_follow_off=0x7f020146;

        public static final int umeng_socialize_follow_on=0x7f020147;

        public static final int umeng_socialize_gmail=0x7f020148;

        public static final int umeng_socialize_google=0x7f020149;

        public static final int umeng_socialize_input_bar=0x7f02014a;

        public static final int umeng_socialize_light_bar_bg=0x7f02014b;

        public static final int umeng_socialize_light_bar_bg_pad=0x7f02014c;

        public static final int umeng_socialize_location_grey=0x7f02014d;

        public static final int umeng_socialize_location_ic=0x7f02014e;

        public static final int umeng_socialize_location_mark=0x7f02014f;

        public static final int umeng_socialize_location_off=0x7f020150;

        public static final int umeng_socialize_location_on=0x7f020151;

        public static final int umeng_socialize_nav_bar_bg=0x7f020152;

        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020153;

        public static final int umeng_socialize_oauth_check=0x7f020154;

        public static final int umeng_socialize_oauth_check_off=0x7f020155;

        public static final int umeng_socialize_oauth_check_on=0x7f020156;

        public static final int umeng_socialize_pulltorefresh_arrow=0x7f020157;

        public static final int umeng_socialize_pv=0x7f020158;

        public static final int umeng_socialize_qq_login=0x7f020159;

        public static final int umeng_socialize_qq_off=0x7f02015a;

        public static final int umeng_socialize_qq_on=0x7f02015b;

        public static final int umeng_socialize_qzone_off=0x7f02015c;

        public static final int umeng_socialize_qzone_on=0x7f02015d;

        public static final int umeng_socialize_refersh=0x7f02015e;

        public static final int umeng_socialize_renren_off=0x7f02015f;

        public static final int umeng_socialize_renren_on=0x7f020160;

        public static final int umeng_socialize_search_icon=0x7f020161;

        public static final int umeng_socialize_shape_bt=0x7f020162;

        public static final int umeng_socialize_shape_cyan=0x7f020163;

        public static final int umeng_socialize_shape_hollow_grey=0x7f020164;

        public static final int umeng_socialize_shape_red=0x7f020165;

        public static final int umeng_socialize_shape_solid_black=0x7f020166;

        public static final int umeng_socialize_shape_solid_grey=0x7f020167;

        public static final int umeng_socialize_shape_yellow=0x7f020168;

        public static final int umeng_socialize_share_music=0x7f020169;

        public static final int umeng_socialize_share_pic=0x7f02016a;

        public static final int umeng_socialize_share_to_button=0x7f02016b;

        public static final int umeng_socialize_share_transparent_corner=0x7f02016c;

        public static final int umeng_socialize_share_video=0x7f02016d;

        public static final int umeng_socialize_shareboard_item_background=0x7f02016e;

        public static final int umeng_socialize_sidebar_normal=0x7f02016f;

        public static final int umeng_socialize_sidebar_selected=0x7f020170;

        public static final int umeng_socialize_sidebar_selector=0x7f020171;

        public static final int umeng_socialize_sina_off=0x7f020172;

        public static final int umeng_socialize_sina_on=0x7f020173;

        public static final int umeng_socialize_slate_bg=0x7f020174;

        public static final int umeng_socialize_sms=0x7f020175;

        public static final int umeng_socialize_switchbutton_bottom=0x7f020176;

        public static final int umeng_socialize_switchbutton_btn_pressed=0x7f020177;

        public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f020178;

        public static final int umeng_socialize_switchbutton_frame=0x7f020179;

        public static final int umeng_socialize_switchbutton_mask=0x7f02017a;

        public static final int umeng_socialize_switchimage_choose=0x7f02017b;

        public static final int umeng_socialize_switchimage_unchoose=0x7f02017c;

        public static final int umeng_socialize_title_back_bt=0x7f02017d;

        public static final int umeng_socialize_title_back_bt_normal=0x7f02017e;

        public static final int umeng_socialize_title_back_bt_selected=0x7f02017f;

        public static final int umeng_socialize_title_right_bt=0x7f020180;

        public static final int umeng_socialize_title_right_bt_normal=0x7f020181;

        public static final int umeng_socialize_title_right_bt_selected=0x7f020182;

        public static final int umeng_socialize_title_tab_button_left=0x7f020183;

        public static final int umeng_socialize_title_tab_button_right=0x7f020184;

        public static final int umeng_socialize_title_tab_left_normal=0x7f020185;

        public static final int umeng_socialize_title_tab_left_pressed=0x7f020186;

        public static final int umeng_socialize_title_tab_right_normal=0x7f020187;

        public static final int umeng_socialize_title_tab_right_pressed=0x7f020188;

        public static final int umeng_socialize_twitter=0x7f020189;

        public static final int umeng_socialize_tx_off=0x7f02018a;

        public static final int umeng_socialize_tx_on=0x7f02018b;

        public static final int umeng_socialize_ucenter_hbg=0x7f02018c;

        public static final int umeng_socialize_wechat=0x7f02018d;

        public static final int umeng_socialize_window_shadow_pad=0x7f02018e;

        public static final int umeng_socialize_wxcircle=0x7f02018f;

        public static final int umeng_socialize_x_button=0x7f020190;

        public static final int umeng_xp=0x7f020191;

        public static final int umeng_xp_ad_action_bg=0x7f020192;

        public static final int umeng_xp_ad_action_bg_clicked=0x7f020193;

        public static final int umeng_xp_ad_action_bg_selector=0x7f020194;

        public static final int umeng_xp_ad_action_browse=0x7f020195;

        public static final int umeng_xp_ad_action_browse_clicked=0x7f020196;

        public static final int umeng_xp_ad_action_browse_selector=0x7f020197;

        public static final int umeng_xp_ad_action_download=0x7f020198;

        public static final int umeng_xp_ad_action_download_clicked=0x7f020199;

        public static final int umeng_xp_ad_action_download_selector=0x7f02019a;

        public static final int umeng_xp_ad_action_open=0x7f02019b;

        public static final int umeng_xp_ad_action_open_clicked=0x7f02019c;

        public static final int umeng_xp_ad_action_open_selector=0x7f02019d;

        public static final int umeng_xp_ad_action_phone=0x7f02019e;

        public static final int umeng_xp_ad_action_phone_clicked=0x7f02019f;

        public static final int umeng_xp_ad_action_phone_selector=0x7f0201a0;

        public static final int umeng_xp_back=0x7f0201a1;

        public static final int umeng_xp_back_button=0x7f0201a2;

        public static final int umeng_xp_back_button_normal=0x7f0201a3;

        public static final int umeng_xp_back_button_selected=0x7f0201a4;

        public static final int umeng_xp_back_click=0x7f0201a5;

        public static final int umeng_xp_banner_grey=0x7f0201a6;

        public static final int umeng_xp_btn_gradient_dark_grey=0x7f0201a7;

        public static final int umeng_xp_btn_gradient_grey=0x7f0201a8;

        public static final int umeng_xp_button_cancel=0x7f0201a9;

        public static final int umeng_xp_button_cancel_click=0x7f0201aa;

        public static final int umeng_xp_button_cancel_selector=0x7f0201ab;

        public static final int umeng_xp_button_download=0x7f0201ac;

        public static final int umeng_xp_button_download_click=0x7f0201ad;

        public static final int umeng_xp_button_download_selector=0x7f0201ae;

        public static final int umeng_xp_container_banner_background_selector=0x7f0201af;

        public static final int umeng_xp_darkbg=0x7f0201b0;

        public static final int umeng_xp_detail=0x7f0201b1;

        public static final int umeng_xp_detail365=0x7f0201b2;

        public static final int umeng_xp_detail_bg=0x7f0201b3;

        public static final int umeng_xp_download_dialog_bg=0x7f0201b4;

        public static final int umeng_xp_download_dialog_close=0x7f0201b5;

        public static final int umeng_xp_download_dialog_close_clicked=0x7f0201b6;

        public static final int umeng_xp_download_dialog_close_selector=0x7f0201b7;

        public static final int umeng_xp_download_gradient_grey=0x7f0201b8;

        public static final int umeng_xp_gradient_grey=0x7f0201b9;

        public static final int umeng_xp_gradient_grey1=0x7f0201ba;

        public static final int umeng_xp_gradient_grey2=0x7f0201bb;

        public static final int umeng_xp_greenbg_selector=0x7f0201bc;

        public static final int umeng_xp_handler_rc=0x7f0201bd;

        public static final int umeng_xp_highlight_banner_background_selector=0x7f0201be;

        public static final int umeng_xp_highlight_banner_bg=0x7f0201bf;

        public static final int umeng_xp_highlight_footview_dashed_line=0x7f0201c0;

        public static final int umeng_xp_highlight_footview_loading=0x7f0201c1;

        public static final int umeng_xp_highlight_item_bg=0x7f0201c2;

        public static final int umeng_xp_highlight_item_bg_clicked=0x7f0201c3;

        public static final int umeng_xp_highlight_item_bg_selector=0x7f0201c4;

        public static final int umeng_xp_horizontal_divider=0x7f0201c5;

        public static final int umeng_xp_icon_background=0x7f0201c6;

        public static final int umeng_xp_icon_background_clicked=0x7f0201c7;

        public static final int umeng_xp_icon_background_selector=0x7f0201c8;

        public static final int umeng_xp_kaijuan_bg=0x7f0201c9;

        public static final int umeng_xp_large_gallery_failed=0x7f0201ca;

        public static final int umeng_xp_large_gallery_item_bg=0x7f0201cb;

        public static final int umeng_xp_link_radius_shape=0x7f0201cc;

        public static final int umeng_xp_list_item_text_selector=0x7f0201cd;

        public static final int umeng_xp_loading=0x7f0201ce;

        public static final int umeng_xp_loading_seek=0x7f0201cf;

        public static final int umeng_xp_more_bottom=0x7f0201d0;

        public static final int umeng_xp_more_top=0x7f0201d1;

        public static final int umeng_xp_new_tip=0x7f0201d2;

        public static final int umeng_xp_new_tip_bg=0x7f0201d3;

        public static final int umeng_xp_new_tip_button=0x7f0201d4;

        public static final int umeng_xp_normal_banner_background_selector=0x7f0201d5;

        public static final int umeng_xp_point_normal=0x7f0201d6;

        public static final int umeng_xp_point_selected=0x7f0201d7;

        public static final int umeng_xp_progressbar=0x7f0201d8;

        public static final int umeng_xp_radius_shape=0x7f0201d9;

        public static final int umeng_xp_recommend_titile_bg=0x7f0201da;

        public static final int umeng_xp_recoright=0x7f0201db;

        public static final int umeng_xp_seek=0x7f0201dc;

        public static final int umeng_xp_seek_bg=0x7f0201dd;

        public static final int umeng_xp_selector_back=0x7f0201de;

        public static final int umeng_xp_selector_cancel=0x7f0201df;

        public static final int umeng_xp_selector_download=0x7f0201e0;

        public static final int umeng_xp_shadow_bg=0x7f0201e1;

        public static final int umeng_xp_shape_conner_blackish_green=0x7f0201e2;

        public static final int umeng_xp_shape_conner_green=0x7f0201e3;

        public static final int umeng_xp_shape_gradient_blue=0x7f0201e4;

        public static final int umeng_xp_shape_gradient_blue_container=0x7f0201e5;

        public static final int umeng_xp_shape_gradient_blue_v2=0x7f0201e6;

        public static final int umeng_xp_shape_gradient_gray_stroke=0x7f0201e7;

        public static final int umeng_xp_shape_gradient_grey_0=0x7f0201e8;

        public static final int umeng_xp_shape_gradient_grey_1=0x7f0201e9;

        public static final int umeng_xp_shape_gradient_grey_2=0x7f0201ea;

        public static final int umeng_xp_shape_gradient_grey_3=0x7f0201eb;

        public static final int umeng_xp_shape_gradient_grey_4=0x7f0201ec;

        public static final int umeng_xp_shape_gradient_grey_5=0x7f0201ed;

        public static final int umeng_xp_shape_gradient_grey_7=0x7f0201ee;

        public static final int umeng_xp_shape_gradient_grey_list=0x7f0201ef;

        public static final int umeng_xp_shape_grey=0x7f0201f0;

        public static final int umeng_xp_standalone_bg=0x7f0201f1;

        public static final int umeng_xp_strock_bg_1=0x7f0201f2;

        public static final int umeng_xp_vertical_divider=0x7f0201f3;

        public static final int umeng_xp_x_button=0x7f0201f4;

        public static final int umeng_xp_x_button_clicked=0x7f0201f5;

        public static final int umeng_xp_x_button_selector=0x7f0201f6;

        public static final int umeng_xp_zhanwei=0x7f0201f7;

        public static final int unselectedflag=0x7f0201f8;

        public static final int user_login_normal_bg=0x7f0201f9;

        public static final int user_login_press_bg=0x7f0201fa;

        public static final int user_msg_tv_bg_shape=0x7f0201fb;

        public static final int usercellbg=0x7f0201fc;

        public static final int usercellbg_sel=0x7f0201fd;

        public static final int userset_cellbg=0x7f0201fe;

        public static final int wanchengzhuce=0x7f0201ff;

        public static final int wanchengzhuce_1=0x7f020200;

        public static final int xin=0x7f020201;

        public static final int xin_1=0x7f020202;

        public static final int xiu_content_tv_bg=0x7f020203;

        public static final int xiu_list_item_bg=0x7f020204;

        public static final int xiuxiushuang=0x7f020205;

        public static final int xlistview_arrow=0x7f020206;

        public static final int xsfx=0x7f020207;

        public static final int ziliao_3=0x7f020208;
    }

    public static final class id {
        public static final int Btn_Dialer_Call=0x7f07003c;

        public static final int Btn_Dialer_Delete=0x7f07003d;

        public static final int Btn_Dialer_Number_00=0x7f070037;

        public static final int Btn_Dialer_Number_01=0x7f070030;

        public static final int Btn_Dialer_Number_02=0x7f070034;

        public static final int Btn_Dialer_Number_03=0x7f070038;

        public static final int Btn_Dialer_Number_04=0x7f070031;

        public static final int Btn_Dialer_Number_05=0x7f070035;

        public static final int Btn_Dialer_Number_06=0x7f070039;

        public static final int Btn_Dialer_Number_07=0x7f070032;

        public static final int Btn_Dialer_Number_08=0x7f070036;

        public static final int Btn_Dialer_Number_09=0x7f07003a;

        public static final int Btn_Dialer_Number_Sharp=0x7f07003b;

        public static final int Btn_Dialer_Number_Star=0x7f070033;

        public static final int HorizontalScrollView01=0x7f070239;

        public static final int account_adapter_cerLL=0x7f07014c;

        public static final int account_adapter_icon=0x7f07014a;

        public static final int account_adapter_logged=0x7f07014d;

        public static final int account_adapter_name=0x7f07014b;

        public static final int account_change_listView=0x7f07006d;

        public static final int ad=0x7f0700e9;

        public static final int adView=0x7f07007b;

        public static final int addcontact=0x7f070057;

        public static final int afterDescendants=0x7f070027;

        public static final int alert_dialog_item_tv=0x7f07007a;

        public static final int all=0x7f070025;

        public static final int always=0x7f07000d;

        public static final int alwaysScroll=0x7f07002b;

        public static final int animation=0x7f070023;

        public static final int anyRtl=0x7f07001a;

        public static final int appIcon=0x7f070162;

        public static final int auto=0x7f07000a;

        public static final int auto_focus=0x7f070061;

        public static final int backspace=0x7f070059;

        public static final int banner_dots=0x7f0700ec;

        public static final int banner_title=0x7f0700ed;

        public static final int banner_viewPager=0x7f0700eb;

        public static final int beforeDescendants=0x7f070026;

        public static final int blocksDescendants=0x7f070028;

        public static final int btn_add_comment=0x7f07013e;

        public static final int btn_baocun=0x7f07016d;

        public static final int btn_calllog_call=0x7f070058;

        public static final int btn_cancle=0x7f07003f;

        public static final int btn_city=0x7f070133;

        public static final int btn_contact_clean_search=0x7f0700ac;

        public static final int btn_denglu=0x7f07016e;

        public static final int btn_dialog_negative=0x7f070085;

        public static final int btn_fabiao=0x7f0700d3;

        public static final int btn_fanhui=0x7f07016a;

        public static final int btn_filter_top_period=0x7f0700b4;

        public static final int btn_filter_top_type=0x7f0700b3;

        public static final int btn_filter_zibao_gender=0x7f0700b7;

        public static final int btn_filter_zibao_server=0x7f0700b6;

        public static final int btn_friends=0x7f0700d9;

        public static final int btn_fuwuqi=0x7f0700de;

        public static final int btn_gameID_manager=0x7f0700d1;

        public static final int btn_gameid_manage_add=0x7f070076;

        public static final int btn_gameid_manage_query=0x7f070075;

        public static final int btn_goumai=0x7f0700dc;

        public static final int btn_laifang=0x7f0700db;

        public static final int btn_login=0x7f070042;

        public static final int btn_multisms_send=0x7f070092;

        public static final int btn_news_collect=0x7f0700e7;

        public static final int btn_news_reply=0x7f0700e5;

        public static final int btn_news_share=0x7f0700e6;

        public static final int btn_off=0x7f07016b;

        public static final int btn_ok=0x7f07003e;

        public static final int btn_pause=0x7f07011d;

        public static final int btn_pinglun=0x7f0700d5;

        public static final int btn_queding=0x7f070170;

        public static final int btn_reg=0x7f070043;

        public static final int btn_remove=0x7f07011e;

        public static final int btn_search=0x7f0700ad;

        public static final int btn_shoucang=0x7f0700d2;

        public static final int btn_to_reg=0x7f0700c3;

        public static final int btn_tougao=0x7f070171;

        public static final int btn_tuichu=0x7f0700dd;

        public static final int btn_userinfo=0x7f07016c;

        public static final int btn_xiaoxi=0x7f0700d7;

        public static final int btn_xiugai=0x7f0700d0;

        public static final int call_list_item=0x7f07005a;

        public static final int center=0x7f07001e;

        public static final int decode=0x7f070062;

        public static final int decode_failed=0x7f070063;

        public static final int decode_succeeded=0x7f070064;

        public static final int defaultPosition=0x7f070010;

        public static final int description=0x7f070165;

        public static final int dialog_title_server_tv=0x7f070081;

        public static final int dialog_vip_btn_left=0x7f07007f;

        public static final int dialog_vip_btn_right=0x7f070080;

        public static final int dialog_vip_content=0x7f07007e;

        public static final int dialpad=0x7f070049;

        public static final int digitsAndBackspace=0x7f070056;

        public static final int disabled=0x7f070029;

        public static final int divider=0x7f070206;

        public static final int dlCon=0x7f070211;

        public static final int download_pb=0x7f070087;

        public static final int download_tv=0x7f070086;

        public static final int eight=0x7f070051;

        public static final int empty=0x7f07008a;

        public static final int encode_failed=0x7f070065;

        public static final int encode_succeeded=0x7f070066;

        public static final int et_contact_search=0x7f0700ab;

        public static final int et_content=0x7f0700b9;

        public static final int et_email=0x7f0700c7;

        public static final int et_game_id_manager_id=0x7f070072;

        public static final int et_gameid=0x7f0700c6;

        public static final int et_multisms_content=0x7f070091;

        public static final int et_pass=0x7f0700c1;

        public static final int et_user=0x7f0700c0;

        public static final int find_pw_email=0x7f07006f;

        public static final int find_pw_find_btn=0x7f070070;

        public static final int find_pw_username=0x7f07006e;

        public static final int find_pwd_result=0x7f070071;

        public static final int firstStrong=0x7f070019;

        public static final int five=0x7f07004e;

        public static final int fl_conversation_photoview=0x7f0700f1;

        public static final int four=0x7f07004d;

        public static final int frame_review_emoji=0x7f0700ba;

        public static final int frame_water_fall=0x7f0700b8;

        public static final int friends_adapter_cers=0x7f07023e;

        public static final int friends_adapter_gameID=0x7f070240;

        public static final int friends_adapter_icon=0x7f07023c;

        public static final int friends_adapter_playLevel=0x7f070241;

        public static final int friends_adapter_serverID=0x7f07023f;

        public static final int friends_adapter_username=0x7f07023d;

        public static final int gone=0x7f070002;

        public static final int gravity=0x7f07001b;

        public static final int gv_item_emoji_iv=0x7f07008b;

        public static final int hardware=0x7f070014;

        public static final int head_arrowImageView=0x7f07015d;

        public static final int head_contentLayout=0x7f07015c;

        public static final int head_goback=0x7f07014e;

        public static final int head_lastUpdatedTextView=0x7f070160;

        public static final int head_progressBar=0x7f07015e;

        public static final int head_tipsTextView=0x7f07015f;

        public static final int header=0x7f0701b2;

        public static final int high=0x7f07000c;

        public static final int horizontal=0x7f070004;

        public static final int horizontalScrolView_list_id=0x7f07023a;

        public static final int ifContentScrolls=0x7f07000e;

        public static final int imageView1=0x7f07012f;

        public static final int imageview_contact_icon=0x7f07005b;

        public static final int imageview_contact_status=0x7f07005c;

        public static final int img_gender=0x7f0700cd;

        public static final int img_icon=0x7f0700f9;

        public static final int img_pic=0x7f070136;

        public static final int img_touxiang=0x7f0700cb;

        public static final int img_xin=0x7f07013a;

        public static final int img_zhaopian=0x7f0700be;

        public static final int inherit=0x7f070017;

        public static final int insideInset=0x7f070007;

        public static final int insideOverlay=0x7f070006;

        public static final int invisible=0x7f070001;

        public static final int item_jl_detail_gridview=0x7f070137;

        public static final int item_jl_grid_IV=0x7f07010d;

        public static final int item_water_fall_tv=0x7f070131;

        public static final int iv_conversation_photo=0x7f0700f2;

        public static final int iv_loading=0x7f0700e3;

        public static final int iv_set_down=0x7f0700a0;

        public static final int iv_set_feedback=0x7f0700a5;

        public static final int iv_set_feedback1=0x7f0700a9;

        public static final int iv_user_icon_xiu=0x7f07016f;

        public static final int jl_item_GV=0x7f070108;

        public static final int jl_item_GV_LL=0x7f070107;

        public static final int jl_item_cai=0x7f07010a;

        public static final int jl_item_cers_LL=0x7f070101;

        public static final int jl_item_city_TV=0x7f070103;

        public static final int jl_item_collect_IV=0x7f07010b;

        public static final int jl_item_content_TV=0x7f070106;

        public static final int jl_item_ding=0x7f070109;

        public static final int jl_item_gameID_TV=0x7f070105;

        public static final int jl_item_gender_IV=0x7f070100;

        public static final int jl_item_ping_TV=0x7f07010c;

        public static final int jl_item_server_TV=0x7f070104;

        public static final int jl_item_time_TV=0x7f070102;

        public static final int jl_item_user_icon_IV=0x7f0700fe;

        public static final int jl_item_user_name=0x7f0700ff;

        public static final int launch_product_query=0x7f070067;

        public static final int layout_fight_id=0x7f070134;

        public static final int layout_pic=0x7f070135;

        public static final int layout_zhaopian=0x7f0700bc;

        public static final int left=0x7f070011;

        public static final int list=0x7f0700ea;

        public static final int listView=0x7f070192;

        public static final int list_view_chat=0x7f07008f;

        public static final int list_view_conversation=0x7f070093;

        public static final int listview=0x7f070077;

        public static final int ll_char_message=0x7f070090;

        public static final int ll_chat_company_bar=0x7f07008c;

        public static final int ll_content=0x7f0700ae;

        public static final int ll_conversation_loading=0x7f070094;

        public static final int ll_conversation_msg_top=0x7f0700f6;

        public static final int ll_conversation_right=0x7f0700f4;

        public static final int ll_filter_top=0x7f0700b2;

        public static final int ll_filter_zibao=0x7f0700b5;

        public static final int ll_listview=0x7f07007c;

        public static final int ll_mainview=0x7f070142;

        public static final int ll_news=0x7f0700fd;

        public static final int ll_oper=0x7f07011c;

        public static final int ll_operate=0x7f070112;

        public static final int ll_ping=0x7f07013b;

        public static final int ll_ping_title=0x7f07013c;

        public static final int ll_tags=0x7f0700ce;

        public static final int ll_titles=0x7f0700b0;

        public static final int ll_xiu=0x7f070132;

        public static final int loadingView=0x7f07013f;

        public static final int loading_progressBar=0x7f070140;

        public static final int locale=0x7f070018;

        public static final int login_email=0x7f070040;

        public static final int login_find_pw=0x7f0700c2;

        public static final int login_password=0x7f070041;

        public static final int login_re_password=0x7f070044;

        public static final int low=0x7f07000b;

        public static final int ltr=0x7f070015;

        public static final int lv_calllog_history=0x7f070084;

        public static final int lyTitleBar=0x7f070045;

        public static final int main_radio=0x7f07002f;

        public static final int main_radio_more=0x7f070148;

        public static final int main_radio_newws=0x7f070143;

        public static final int main_radio_show=0x7f070145;

        public static final int main_radio_video=0x7f070144;

        public static final int main_radio_war=0x7f070147;

        public static final int messagedetail_row_date=0x7f0700ee;

        public static final int messagedetail_row_text=0x7f0700f0;

        public static final int moreMainLL=0x7f070097;

        public static final int more_account_lable=0x7f07009a;

        public static final int more_accounts_rl=0x7f070099;

        public static final int more_app_recommend=0x7f07009d;

        public static final int more_clear_LL=0x7f0700a3;

        public static final int more_data_ll=0x7f07009b;

        public static final int more_game_agreement=0x7f0700a7;

        public static final int more_news_tv=0x7f07009e;

        public static final int more_share_tv=0x7f07009c;

        public static final int more_verTV=0x7f070098;

        public static final int multipleChoice=0x7f07002d;

        public static final int multipleChoiceModal=0x7f07002e;

        public static final int mvtype_row1=0x7f070120;

        public static final int mvtype_row1_img=0x7f070121;

        public static final int mvtype_row1_title=0x7f070122;

        public static final int mvtype_row2=0x7f070123;

        public static final int mvtype_row2_img=0x7f070124;

        public static final int mvtype_row2_title=0x7f070125;

        public static final int mvtype_row3=0x7f070126;

        public static final int mvtype_row3_img=0x7f070127;

        public static final int mvtype_row3_title=0x7f070128;

        public static final int mvtype_row4=0x7f070129;

        public static final int mvtype_row4_img=0x7f07012a;

        public static final int mvtype_row4_title=0x7f07012b;

        public static final int never=0x7f07000f;

        public static final int news_detail_bottom=0x7f0700e4;

        public static final int news_item_isNew=0x7f07012d;

        public static final int nine=0x7f070052;

        public static final int no=0x7f070022;

        public static final int none=0x7f070003;

        public static final int normal=0x7f07002a;

        public static final int one=0x7f07004a;

        public static final int outsideInset=0x7f070009;

        public static final int outsideOverlay=0x7f070008;

        public static final int paused_text=0x7f070167;

        public static final int pb_conversation_waitingbar=0x7f070095;

        public static final int pb_down=0x7f070118;

        public static final int photo_iv=0x7f07014f;

        public static final int photo_save=0x7f070152;

        public static final int photo_share=0x7f070151;

        public static final int photo_viewpager=0x7f070150;

        public static final int play_listview=0x7f070078;

        public static final int popup_share_01=0x7f070155;

        public static final int popup_share_02=0x7f070156;

        public static final int popup_share_03=0x7f070157;

        public static final int popup_share_04=0x7f070158;

        public static final int popup_xiu_review=0x7f070154;

        public static final int popup_xiu_share=0x7f070153;

        public static final int pound=0x7f070054;

        public static final int progress_bar=0x7f070166;

        public static final int progress_bar_parent=0x7f0701c1;

        public static final int progress_text=0x7f070163;

        public static final int pull_to_refresh_image=0x7f0701da;

        public static final int pull_to_refresh_progress=0x7f0701d9;

        public static final int pull_to_refresh_text=0x7f0701db;

        public static final int pull_to_refresh_updated_at=0x7f0701dc;

        public static final int pulldown_footer_loading=0x7f07015b;

        public static final int pulldown_footer_text=0x7f07015a;

        public static final int quit=0x7f070068;

        public static final int rb_nan=0x7f0700c9;

        public static final int rb_nv=0x7f0700ca;

        public static final int recipient_dialog_frame=0x7f070082;

        public static final int recipient_dialog_title=0x7f070083;

        public static final int restart_preview=0x7f070069;

        public static final int return_scan_result=0x7f07006a;

        public static final int review_emoji_checkedbox=0x7f0700bf;

        public static final int review_emoji_fragment=0x7f0700bb;

        public static final int review_emoji_grid_view=0x7f070088;

        public static final int rg_download=0x7f070169;

        public static final int rg_gender=0x7f0700c8;

        public static final int right=0x7f070012;

        public static final int rl_download=0x7f070168;

        public static final int rl_gameroom=0x7f0700c4;

        public static final int rl_operate_comment=0x7f070115;

        public static final int rl_operate_down=0x7f070114;

        public static final int rl_operate_play=0x7f070113;

        public static final int rl_operate_share=0x7f070116;

        public static final int rl_set_about=0x7f0700a4;

        public static final int rl_set_down=0x7f07009f;

        public static final int rl_set_update=0x7f0700a8;

        public static final int rl_status=0x7f070119;

        public static final int rootId=0x7f0700e8;

        public static final int rtl=0x7f070016;

        public static final int scal_pic=0x7f070130;

        public static final int scrolling=0x7f070024;

        public static final int search_book_contents_failed=0x7f07006b;

        public static final int search_book_contents_succeeded=0x7f07006c;

        public static final int search_text=0x7f070191;

        public static final int search_webview=0x7f070149;

        public static final int section=0x7f07018d;

        public static final int seven=0x7f070050;

        public static final int singleChoice=0x7f07002c;

        public static final int six=0x7f07004f;

        public static final int slideBar=0x7f070193;

        public static final int slider_image=0x7f0700af;

        public static final int sms_container=0x7f0700ef;

        public static final int software=0x7f070013;

        public static final int spinner_game_id_manager_server=0x7f070073;

        public static final int star=0x7f070055;

        public static final int start_ad_iv=0x7f070079;

        public static final int surface=0x7f070074;

        public static final int textEnd=0x7f07001d;

        public static final int textStart=0x7f07001c;

        public static final int textView1=0x7f070141;

        public static final int text_set_down=0x7f0700a1;

        public static final int text_set_feedback=0x7f0700a6;

        public static final int text_set_update=0x7f0700aa;

        public static final int textview_call_more=0x7f07005e;

        public static final int textview_calling_status=0x7f07005d;

        public static final int textview_contact_name=0x7f07005f;

        public static final int textview_contact_number=0x7f070060;

        public static final int three=0x7f07004c;

        public static final int title=0x7f070164;

        public static final int titleBack=0x7f070046;

        public static final int titleSave=0x7f070048;

        public static final int titleText=0x7f070047;

        public static final int title_btn_more=0x7f070159;

        public static final int tougao_photos_LL=0x7f0700bd;

        public static final int tv_cai=0x7f070139;

        public static final int tv_chat_company=0x7f07008e;

        public static final int tv_chat_dept=0x7f07008d;

        public static final int tv_content=0x7f0700fc;

        public static final int tv_conversation_date=0x7f0700f5;

        public static final int tv_conversation_name=0x7f0700f7;

        public static final int tv_conversation_pb_emptyview=0x7f070096;

        public static final int tv_conversation_s_name=0x7f0700f3;

        public static final int tv_conversation_snippet=0x7f0700f8;

        public static final int tv_count=0x7f07010f;

        public static final int tv_ding=0x7f070138;

        public static final int tv_gamenick=0x7f0700cf;

        public static final int tv_gameroom=0x7f0700c5;

        public static final int tv_id=0x7f070117;

        public static final int tv_index=0x7f0700fb;

        public static final int tv_movice_memory_toast=0x7f07007d;

        public static final int tv_name=0x7f0700fa;

        public static final int tv_num=0x7f07012c;

        public static final int tv_percent=0x7f07011b;

        public static final int tv_ping=0x7f07013d;

        public static final int tv_server_name=0x7f07012e;

        public static final int tv_status=0x7f07011a;

        public static final int tv_text=0x7f07010e;

        public static final int tv_time=0x7f070110;

        public static final int tv_title=0x7f07011f;

        public static final int tv_user_commentNum=0x7f0700d4;

        public static final int tv_user_commentReplyNum=0x7f0700d6;

        public static final int tv_user_friends_num=0x7f0700da;

        public static final int tv_user_msg_count=0x7f070146;

        public static final int tv_user_msg_num=0x7f0700d8;

        public static final int tv_username=0x7f0700cc;

        public static final int tv_videonum=0x7f070111;

        public static final int two=0x7f07004b;

        public static final int txt_pop=0x7f0700a2;

        public static final int umeng_common_app=0x7f070172;

        public static final int umeng_common_appIcon=0x7f070173;

        public static final int umeng_common_description=0x7f07017a;

        public static final int umeng_common_notification=0x7f070178;

        public static final int umeng_common_notification_controller=0x7f070175;

        public static final int umeng_common_progress_bar=0x7f07017b;

        public static final int umeng_common_progress_text=0x7f070174;

        public static final int umeng_common_rich_notification_cancel=0x7f070177;

        public static final int umeng_common_rich_notification_continue=0x7f070176;

        public static final int umeng_common_title=0x7f070179;

        public static final int umeng_socialize_action_comment_im=0x7f07017e;

        public static final int umeng_socialize_action_comment_tv=0x7f07017f;

        public static final int umeng_socialize_action_like_tv=0x7f070183;

        public static final int umeng_socialize_action_pv_im=0x7f07018b;

        public static final int umeng_socialize_action_pv_tv=0x7f07018c;

        public static final int umeng_socialize_action_share_im=0x7f070186;

        public static final int umeng_socialize_action_share_tv=0x7f070187;

        public static final int umeng_socialize_action_user_center_im=0x7f070189;

        public static final int umeng_socialize_action_user_center_tv=0x7f07018a;

        public static final int umeng_socialize_alert_body=0x7f070196;

        public static final int umeng_socialize_alert_button=0x7f070198;

        public static final int umeng_socialize_alert_footer=0x7f070197;

        public static final int umeng_socialize_avatar_imv=0x7f07018e;

        public static final int umeng_socialize_bind_cancel=0x7f07019f;

        public static final int umeng_socialize_bind_douban=0x7f07019d;

        public static final int umeng_socialize_bind_no_tip=0x7f07019e;

        public static final int umeng_socialize_bind_qzone=0x7f070199;

        public static final int umeng_socialize_bind_renren=0x7f07019c;

        public static final int umeng_socialize_bind_sina=0x7f07019b;

        public static final int umeng_socialize_bind_tel=0x7f07019a;

        public static final int umeng_socialize_comment_avatar=0x7f0701a2;

        public static final int umeng_socialize_comment_bt=0x7f07017d;

        public static final int umeng_socialize_comment_item=0x7f0701a0;

        public static final int umeng_socialize_comment_item_content=0x7f0701a4;

        public static final int umeng_socialize_comment_item_has_location=0x7f0701a6;

        public static final int umeng_socialize_comment_item_name=0x7f0701a3;

        public static final int umeng_socialize_comment_item_profile_gp=0x7f0701a1;

        public static final int umeng_socialize_comment_item_time=0x7f0701a5;

        public static final int umeng_socialize_comment_list=0x7f0701b0;

        public static final int umeng_socialize_comment_list_progress=0x7f0701b1;

        public static final int umeng_socialize_comment_more_root=0x7f0701aa;

        public static final int umeng_socialize_comment_write=0x7f0701af;

        public static final int umeng_socialize_content=0x7f0701ab;

        public static final int umeng_socialize_divider=0x7f0701f6;

        public static final int umeng_socialize_first_area=0x7f0701b6;

        public static final int umeng_socialize_first_area_title=0x7f0701b5;

        public static final int umeng_socialize_follow=0x7f0701be;

        public static final int umeng_socialize_follow_check=0x7f0701bf;

        public static final int umeng_socialize_follow_layout=0x7f0701d1;

        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0701bc;

        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0701b9;

        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0701bb;

        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0701ba;

        public static final int umeng_socialize_funcation_area=0x7f07017c;

        public static final int umeng_socialize_ic=0x7f0701ea;

        public static final int umeng_socialize_icon=0x7f0701f3;

        public static final int umeng_socialize_info=0x7f0701a9;

        public static final int umeng_socialize_like_bt=0x7f070180;

        public static final int umeng_socialize_like_bt_progress=0x7f070184;

        public static final int umeng_socialize_like_bt_show=0x7f070181;

        public static final int umeng_socialize_like_icon=0x7f070182;

        public static final int umeng_socialize_line_edit=0x7f0701ae;

        public static final int umeng_socialize_line_serach=0x7f070190;

        public static final int umeng_socialize_load_error=0x7f0701e8;

        public static final int umeng_socialize_location_ic=0x7f0701c7;

        public static final int umeng_socialize_location_progressbar=0x7f0701c8;

        public static final int umeng_socialize_loginAddr=0x7f0701ef;

        public static final int umeng_socialize_loginButton=0x7f0701ee;

        public static final int umeng_socialize_loginNm=0x7f0701ec;

        public static final int umeng_socialize_login_switch=0x7f0701ed;

        public static final int umeng_socialize_map=0x7f0701a7;

        public static final int umeng_socialize_map_invisable=0x7f0701a8;

        public static final int umeng_socialize_msg=0x7f0701f4;

        public static final int umeng_socialize_pb=0x7f0701ad;

        public static final int umeng_socialize_post_comment_bottom_area=0x7f0701c3;

        public static final int umeng_socialize_post_comment_edittext=0x7f0701ca;

        public static final int umeng_socialize_post_comment_fetch_img=0x7f0701c4;

        public static final int umeng_socialize_post_comment_location=0x7f0701c5;

        public static final int umeng_socialize_post_comment_previewImg=0x7f0701c6;

        public static final int umeng_socialize_post_comment_titlebar=0x7f0701c2;

        public static final int umeng_socialize_post_cws_ic=0x7f0701cb;

        public static final int umeng_socialize_post_cws_selected=0x7f0701cc;

        public static final int umeng_socialize_post_fetch_image=0x7f0701d0;

        public static final int umeng_socialize_post_ws_area=0x7f0701c9;

        public static final int umeng_socialize_progress=0x7f070194;

        public static final int umeng_socialize_second_area=0x7f0701b8;

        public static final int umeng_socialize_second_area_title=0x7f0701b7;

        public static final int umeng_socialize_share_area=0x7f0701f0;

        public static final int umeng_socialize_share_at=0x7f0701d3;

        public static final int umeng_socialize_share_bottom_area=0x7f0701cf;

        public static final int umeng_socialize_share_bt=0x7f070185;

        public static final int umeng_socialize_share_config_area=0x7f0701f2;

        public static final int umeng_socialize_share_edittext=0x7f0701d7;

        public static final int umeng_socialize_share_location=0x7f0701d2;

        public static final int umeng_socialize_share_previewImg=0x7f0701d4;

        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0701d6;

        public static final int umeng_socialize_share_previewImg_remove=0x7f0701d5;

        public static final int umeng_socialize_share_root=0x7f0701cd;

        public static final int umeng_socialize_share_titlebar=0x7f0701ce;

        public static final int umeng_socialize_share_tv=0x7f0701f1;

        public static final int umeng_socialize_share_word_num=0x7f0701d8;

        public static final int umeng_socialize_shareboard_image=0x7f0701dd;

        public static final int umeng_socialize_shareboard_pltform_name=0x7f0701de;

        public static final int umeng_socialize_spinner_img=0x7f0701df;

        public static final int umeng_socialize_spinner_txt=0x7f0701e0;

        public static final int umeng_socialize_text=0x7f0701ac;

        public static final int umeng_socialize_text_view=0x7f07018f;

        public static final int umeng_socialize_tipinfo=0x7f070195;

        public static final int umeng_socialize_title=0x7f0701b3;

        public static final int umeng_socialize_title_bar_leftBt=0x7f0701e1;

        public static final int umeng_socialize_title_bar_middleTv=0x7f0701e2;

        public static final int umeng_socialize_title_bar_middle_tab=0x7f0701e3;

        public static final int umeng_socialize_title_bar_rightBt=0x7f0701e6;

        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0701e7;

        public static final int umeng_socialize_title_middle_left=0x7f0701e4;

        public static final int umeng_socialize_title_middle_right=0x7f0701e5;

        public static final int umeng_socialize_title_tv=0x7f0701eb;

        public static final int umeng_socialize_titlebar=0x7f0701bd;

        public static final int umeng_socialize_toggle=0x7f0701f5;

        public static final int umeng_socialize_ucenter_info=0x7f0701e9;

        public static final int umeng_socialize_user_center_bt=0x7f070188;

        public static final int umeng_xp_ScrollView=0x7f0701b4;

        public static final int umeng_xp_actionBar=0x7f0701fe;

        public static final int umeng_xp_ad_action_btn=0x7f070218;

        public static final int umeng_xp_appIcon0=0x7f0701fa;

        public static final int umeng_xp_appname=0x7f07020e;

        public static final int umeng_xp_back=0x7f070204;

        public static final int umeng_xp_banner=0x7f07020b;

        public static final int umeng_xp_banner_bg=0x7f0701f9;

        public static final int umeng_xp_banner_more_txt=0x7f07021a;

        public static final int umeng_xp_bottom=0x7f070203;

        public static final int umeng_xp_button=0x7f070222;

        public static final int umeng_xp_cancel=0x7f0701ff;

        public static final int umeng_xp_content=0x7f070219;

        public static final int umeng_xp_content0=0x7f07020a;

        public static final int umeng_xp_des=0x7f070217;

        public static final int umeng_xp_des0=0x7f070210;

        public static final int umeng_xp_descript=0x7f070224;

        public static final int umeng_xp_detail0=0x7f07020c;

        public static final int umeng_xp_dev=0x7f07020f;

        public static final int umeng_xp_display_first=0x7f0701f8;

        public static final int umeng_xp_display_second=0x7f0701fc;

        public static final int umeng_xp_display_switch=0x7f0701f7;

        public static final int umeng_xp_dlCon=0x7f07021d;

        public static final int umeng_xp_download=0x7f07020d;

        public static final int umeng_xp_download_popup_title=0x7f070221;

        public static final int umeng_xp_flipper=0x7f0701fb;

        public static final int umeng_xp_float_dialog_close=0x7f070228;

        public static final int umeng_xp_float_dialog_content=0x7f070227;

        public static final int umeng_xp_float_dialog_root=0x7f070226;

        public static final int umeng_xp_gallery=0x7f07022c;

        public static final int umeng_xp_gallery_entity=0x7f070231;

        public static final int umeng_xp_gallery_errorpage=0x7f070234;

        public static final int umeng_xp_gallery_page_pointer=0x7f07022d;

        public static final int umeng_xp_gallery_pointer=0x7f070232;

        public static final int umeng_xp_gallery_progress=0x7f070233;

        public static final int umeng_xp_handler_grid_item_icon=0x7f07022e;

        public static final int umeng_xp_handler_grid_item_tv=0x7f07022f;

        public static final int umeng_xp_icon=0x7f070214;

        public static final int umeng_xp_icon_area=0x7f070213;

        public static final int umeng_xp_imagev=0x7f070225;

        public static final int umeng_xp_large_gallery_item_imv=0x7f070235;

        public static final int umeng_xp_large_gallery_item_progressbar=0x7f070236;

        public static final int umeng_xp_list=0x7f07022a;

        public static final int umeng_xp_loading=0x7f070201;

        public static final int umeng_xp_loading_progress=0x7f070202;

        public static final int umeng_xp_loading_view=0x7f070200;

        public static final int umeng_xp_message=0x7f07021c;

        public static final int umeng_xp_more=0x7f070205;

        public static final int umeng_xp_name=0x7f070216;

        public static final int umeng_xp_name0=0x7f070208;

        public static final int umeng_xp_new_tip=0x7f070215;

        public static final int umeng_xp_ok=0x7f070220;

        public static final int umeng_xp_open_type=0x7f070230;

        public static final int umeng_xp_panelHeight=0x7f07021b;

        public static final int umeng_xp_pb=0x7f070212;

        public static final int umeng_xp_photo=0x7f07021e;

        public static final int umeng_xp_recom=0x7f070238;

        public static final int umeng_xp_rootId=0x7f070229;

        public static final int umeng_xp_scroll_view_item_id=0x7f070237;

        public static final int umeng_xp_size=0x7f07021f;

        public static final int umeng_xp_size0=0x7f070209;

        public static final int umeng_xp_template_content=0x7f07022b;

        public static final int umeng_xp_title=0x7f070223;

        public static final int umeng_xp_titleContainer=0x7f070207;

        public static final int umeng_xp_web_main=0x7f0701fd;

        public static final int umeng_xp_webview=0x7f07023b;

        public static final int update_progress=0x7f070161;

        public static final int user_space_cainum=0x7f0700e1;

        public static final int user_space_dingnum=0x7f0700e0;

        public static final int user_space_post=0x7f0700df;

        public static final int vertical=0x7f070005;

        public static final int videoView=0x7f0700b1;

        public static final int viewEnd=0x7f070020;

        public static final int viewStart=0x7f07001f;

        public static final int visible=0x7f070000;

        public static final int water_fall_list=0x7f070089;

        public static final int webView=0x7f0701c0;

        public static final int webview=0x7f0700e2;

        public static final int xlistview_footer_content=0x7f070242;

        public static final int xlistview_footer_hint_textview=0x7f070244;

        public static final int xlistview_footer_progressbar=0x7f070243;

        public static final int xlistview_header_arrow=0x7f070249;

        public static final int xlistview_header_content=0x7f070245;

        public static final int xlistview_header_hint_textview=0x7f070247;

        public static final int xlistview_header_progressbar=0x7f07024a;

        public static final int xlistview_header_text=0x7f070246;

        public static final int xlistview_header_time=0x7f070248;

        public static final int yes=0x7f070021;

        public static final int zero=0x7f070053;
    }

    public static final class integer {
        public static final int water_fall_colume_num=0x7f0b0000;
    }

    public static final class layout {
        public static final int activity_account_change=0x7f030000;

        public static final int activity_findpw=0x7f030001;

        public static final int activity_gameid_manage=0x7f030002;

        public static final int activity_play=0x7f030003;

        public static final int activity_start_ad=0x7f030004;

        public static final int alert_dialog_item_layout=0x7f030005;

        public static final int baidubanner=0x7f030006;

        public static final int base_listview=0x7f030007;

        public static final int base_pull_listview=0x7f030008;

        public static final int dialog_custom_view=0x7f030009;

        public static final int dialog_fragment_server_list=0x7f03000a;

        public static final int dialog_server_filter=0x7f03000b;

        public static final int dialog_server_item_layout=0x7f03000c;

        public static final int download_layout=0x7f03000d;

        public static final int fragment_review_emoji=0x7f03000e;

        public static final int fragment_water_fall_layout=0x7f03000f;

        public static final int gv_item_emoji=0x7f030010;

        public static final int layout_activity_chat=0x7f030011;

        public static final int layout_activity_chatlist=0x7f030012;

        public static final int layout_activity_more=0x7f030013;

        public static final int layout_activity_movie=0x7f030014;

        public static final int layout_activity_news=0x7f030015;

        public static final int layout_activity_playvideo=0x7f030016;

        public static final int layout_activity_xiu=0x7f030017;

        public static final int layout_activity_xiu_fabu=0x7f030018;

        public static final int layout_activity_xiu_login=0x7f030019;

        public static final int layout_activity_xiu_reg=0x7f03001a;

        public static final int layout_activity_xiu_userinfo=0x7f03001b;

        public static final int layout_activity_xiu_userinfo_edit=0x7f03001c;

        public static final int layout_activity_xiu_userspace=0x7f03001d;

        public static final int layout_movie_webview=0x7f03001e;

        public static final int layout_newsdetail=0x7f03001f;

        public static final int layout_umengapp_activity=0x7f030020;

        public static final int list_item_all_gameid=0x7f030021;

        public static final int list_item_banner=0x7f030022;

        public static final int list_item_chat_he=0x7f030023;

        public static final int list_item_chat_me=0x7f030024;

        public static final int list_item_chatlist=0x7f030025;

        public static final int list_item_comment=0x7f030026;

        public static final int list_item_guest=0x7f030027;

        public static final int list_item_jianling=0x7f030028;

        public static final int list_item_jl_grid=0x7f030029;

        public static final int list_item_movie=0x7f03002a;

        public static final int list_item_moviedownload=0x7f03002b;

        public static final int list_item_movietitle=0x7f03002c;

        public static final int list_item_movietype=0x7f03002d;

        public static final int list_item_news=0x7f03002e;

        public static final int list_item_server=0x7f03002f;

        public static final int list_item_vip=0x7f030030;

        public static final int list_item_water_fall=0x7f030031;

        public static final int list_item_xiu=0x7f030032;

        public static final int list_item_xiu_pinglun=0x7f030033;

        public static final int list_item_xiu_pinglun_btn=0x7f030034;

        public static final int loading=0x7f030035;

        public static final int maintabs=0x7f030036;

        public static final int masklayer=0x7f030037;

        public static final int more_account_adapter=0x7f030038;

        public static final int photo_activity=0x7f030039;

        public static final int popumenu_xiu_share_and_review=0x7f03003a;

        public static final int popup_share_menu=0x7f03003b;

        public static final int popup_xiu_detail_more=0x7f03003c;

        public static final int pull_down_footer=0x7f03003d;

        public static final int pull_down_head=0x7f03003e;

        public static final int softupdate_progress=0x7f03003f;

        public static final int status_bar_ongoing_event_progress_bar=0x7f030040;

        public static final int titlebar=0x7f030041;

        public static final int titlebar_download_middle=0x7f030042;

        public static final int titlebar_xiu_left_fanhui=0x7f030043;

        public static final int titlebar_xiu_left_off=0x7f030044;

        public static final int titlebar_xiu_left_user=0x7f030045;

        public static final int titlebar_xiu_right_baocun=0x7f030046;

        public static final int titlebar_xiu_right_denglu=0x7f030047;

        public static final int titlebar_xiu_right_queding=0x7f030048;

        public static final int titlebar_xiu_right_tougao=0x7f030049;

        public static final int umeng_common_download_notification=0x7f03004a;

        public static final int umeng_socialize_actionbar=0x7f03004b;

        public static final int umeng_socialize_at_item=0x7f03004c;

        public static final int umeng_socialize_at_overlay=0x7f03004d;

        public static final int umeng_socialize_at_view=0x7f03004e;

        public static final int umeng_socialize_base_alert_dialog=0x7f03004f;

        public static final int umeng_socialize_base_alert_dialog_button=0x7f030050;

        public static final int umeng_socialize_bind_select_dialog=0x7f030051;

        public static final int umeng_socialize_comment_content=0x7f030052;

        public static final int umeng_socialize_comment_detail=0x7f030053;

        public static final int umeng_socialize_comment_detail_nomap=0x7f030054;

        public static final int umeng_socialize_comment_item=0x7f030055;

        public static final int umeng_socialize_comment_more=0x7f030056;

        public static final int umeng_socialize_comment_view=0x7f030057;

        public static final int umeng_socialize_composer_header=0x7f030058;

        public static final int umeng_socialize_failed_load_page=0x7f030059;

        public static final int umeng_socialize_full_alert_dialog=0x7f03005a;

        public static final int umeng_socialize_full_alert_dialog_item=0x7f03005b;

        public static final int umeng_socialize_full_curtain=0x7f03005c;

        public static final int umeng_socialize_oauth_dialog=0x7f03005d;

        public static final int umeng_socialize_post_comment=0x7f03005e;

        public static final int umeng_socialize_post_comment_platform=0x7f03005f;

        public static final int umeng_socialize_post_share=0x7f030060;

        public static final int umeng_socialize_pull_to_refresh_header=0x7f030061;

        public static final int umeng_socialize_shareboard_item=0x7f030062;

        public static final int umeng_socialize_simple_spinner_item=0x7f030063;

        public static final int umeng_socialize_titile_bar=0x7f030064;

        public static final int umeng_socialize_titile_bar_comment=0x7f030065;

        public static final int umeng_socialize_ucenter=0x7f030066;

        public static final int umeng_socialize_ucenter_platform_item=0x7f030067;

        public static final int umeng_xp_banner=0x7f030068;

        public static final int umeng_xp_clould_dialog=0x7f030069;

        public static final int umeng_xp_component_back_bottom=0x7f03006a;

        public static final int umeng_xp_component_back_top=0x7f03006b;

        public static final int umeng_xp_component_flipper_content=0x7f03006c;

        public static final int umeng_xp_component_focus_banner=0x7f03006d;

        public static final int umeng_xp_component_foucused_app=0x7f03006e;

        public static final int umeng_xp_container_banner=0x7f03006f;

        public static final int umeng_xp_container_banner_more=0x7f030070;

        public static final int umeng_xp_download_dialog=0x7f030071;

        public static final int umeng_xp_download_dialog_landscape=0x7f030072;

        public static final int umeng_xp_fimageview_landscape=0x7f030073;

        public static final int umeng_xp_fimageview_portrait=0x7f030074;

        public static final int umeng_xp_floatdialog_content=0x7f030075;

        public static final int umeng_xp_full_screen_focus=0x7f030076;

        public static final int umeng_xp_full_screen_list=0x7f030077;

        public static final int umeng_xp_full_screen_list_layout=0x7f030078;

        public static final int umeng_xp_handler_gallery=0x7f030079;

        public static final int umeng_xp_handler_grid_item=0x7f03007a;

        public static final int umeng_xp_handler_template=0x7f03007b;

        public static final int umeng_xp_highlight_banner=0x7f03007c;

        public static final int umeng_xp_highlight_banner_more=0x7f03007d;

        public static final int umeng_xp_large_gallery=0x7f03007e;

        public static final int umeng_xp_large_gallery_item=0x7f03007f;

        public static final int umeng_xp_normal_banner=0x7f030080;

        public static final int umeng_xp_partners_banner=0x7f030081;

        public static final int umeng_xp_partners_banner_grid_item=0x7f030082;

        public static final int umeng_xp_recom_header=0x7f030083;

        public static final int umeng_xp_scroll_view_list=0x7f030084;

        public static final int umeng_xp_webview_landing_page=0x7f030085;

        public static final int user_friends_adapter_layout=0x7f030086;

        public static final int view_empty_layout=0x7f030087;

        public static final int webview=0x7f030088;

        public static final int xiu_list_activity=0x7f030089;

        public static final int xlistview_footer=0x7f03008a;

        public static final int xlistview_header=0x7f03008b;
    }

    public static final class raw {
        public static final int beep=0x7f050000;
    }

    public static final class string {
        public static final int app_name=0x7f0a0017;

        public static final int button_cancel_download=0x7f0a0015;

        public static final int button_queue_for_wifi=0x7f0a0014;

        public static final int button_start_now=0x7f0a0016;

        public static final int check_sign_failed=0x7f0a003f;

        public static final int confirm_install=0x7f0a003e;

        public static final int confirm_install_hint=0x7f0a003d;

        public static final int contact_search_hint_text=0x7f0a0020;

        public static final int down_complete=0x7f0a0029;

        public static final int down_downing=0x7f0a0028;

        public static final int download_unknown_title=0x7f0a000a;

        public static final int list_empty_values=0x7f0a0047;

        public static final int loading=0x7f0a0039;

        public static final int loading_text=0x7f0a001f;

        public static final int login_loading=0x7f0a0035;

        public static final int login_password_empty=0x7f0a0031;

        public static final int login_password_hint=0x7f0a002b;

        public static final int login_reg_notice=0x7f0a002c;

        public static final int login_result_fail=0x7f0a0036;

        public static final int login_username_empty=0x7f0a0030;

        public static final int login_username_hint=0x7f0a002a;

        public static final int main_back=0x7f0a001d;

        public static final int main_reload=0x7f0a001e;

        public static final int more_accounts=0x7f0a0045;

        public static final int more_add_account=0x7f0a0046;

        public static final int more_clear=0x7f0a0043;

        public static final int more_data=0x7f0a0040;

        public static final int more_news=0x7f0a0042;

        public static final int more_share=0x7f0a0041;

        public static final int multisms_content_hint=0x7f0a003b;

        public static final int multisms_send=0x7f0a003a;

        public static final int news_share_content=0x7f0a0044;

        public static final int notification_download_complete=0x7f0a000d;

        public static final int notification_download_failed=0x7f0a000e;

        public static final int notification_filename_extras=0x7f0a000c;

        public static final int notification_filename_separator=0x7f0a000b;

        public static final int notification_need_wifi_for_size=0x7f0a000f;

        public static final int permdesc_accessAllDownloads=0x7f0a0009;

        public static final int permdesc_downloadCacheNonPurgeable=0x7f0a0007;

        public static final int permdesc_downloadCompletedIntent=0x7f0a0005;

        public static final int permdesc_downloadManager=0x7f0a0001;

        public static final int permdesc_downloadManagerAdvanced=0x7f0a0003;

        public static final int permlab_accessAllDownloads=0x7f0a0008;

        public static final int permlab_downloadCacheNonPurgeable=0x7f0a0006;

        public static final int permlab_downloadCompletedIntent=0x7f0a0004;

        public static final int permlab_downloadManager=0x7f0a0000;

        public static final int permlab_downloadManagerAdvanced=0x7f0a0002;

        public static final int pinglun_content_hint=0x7f0a0037;

        public static final int ptr_last_updated=0x7f0a004b;

        public static final int ptr_pull_to_refresh=0x7f0a0048;

        public static final int ptr_refreshing=0x7f0a004a;

        public static final int ptr_release_to_refresh=0x7f0a0049;

        public static final int pull_to_refresh_pull_label=0x7f0a005a;

        public static final int pull_to_refresh_refreshing_label=0x7f0a005c;

        public static final int pull_to_refresh_release_label=0x7f0a005b;

        public static final int pull_to_refresh_tap_label=0x7f0a005d;

        public static final int reg_daqu_hint=0x7f0a002d;

        public static final int reg_email_empty=0x7f0a0034;

        public static final int reg_email_hint=0x7f0a002f;

        public static final int reg_gameid_hint=0x7f0a002e;

        public static final int reg_gamenick_empty=0x7f0a0033;

        public static final int reg_gameroom_empty=0x7f0a0032;

        public static final int remote_call_failed=0x7f0a003c;

        public static final int soft_update_cancel=0x7f0a0027;

        public static final int soft_update_info=0x7f0a0023;

        public static final int soft_update_later=0x7f0a0025;

        public static final int soft_update_no=0x7f0a0021;

        public static final int soft_update_title=0x7f0a0022;

        public static final int soft_update_updatebtn=0x7f0a0024;

        public static final int soft_updating=0x7f0a0026;

        public static final int tab_1=0x7f0a0018;

        public static final int tab_2=0x7f0a0019;

        public static final int tab_3=0x7f0a001a;

        public static final int tab_4=0x7f0a001b;

        public static final int tab_5=0x7f0a001c;

        public static final int tougao_content_hint=0x7f0a0038;

        public static final int umeng_common_action_cancel=0x7f0a0056;

        public static final int umeng_common_action_continue=0x7f0a0055;

        public static final int umeng_common_action_info_exist=0x7f0a0052;

        public static final int umeng_common_action_pause=0x7f0a0054;

        public static final int umeng_common_download_failed=0x7f0a0059;

        public static final int umeng_common_download_notification_prefix=0x7f0a0057;

        public static final int umeng_common_info_interrupt=0x7f0a0053;

        public static final int umeng_common_network_break_alert=0x7f0a0058;

        public static final int umeng_example_home_btn_plus=0x7f0a008a;

        public static final int umeng_socialize_back=0x7f0a0061;

        public static final int umeng_socialize_comment=0x7f0a005f;

        public static final int umeng_socialize_comment_detail=0x7f0a0060;

        public static final int umeng_socialize_friends=0x7f0a0063;

        public static final int umeng_socialize_login=0x7f0a006e;

        public static final int umeng_socialize_login_qq=0x7f0a006d;

        public static final int umeng_socialize_msg_hor=0x7f0a0069;

        public static final int umeng_socialize_msg_min=0x7f0a0068;

        public static final int umeng_socialize_msg_sec=0x7f0a0067;

        public static final int umeng_socialize_near_At=0x7f0a0062;

        public static final int umeng_socialize_network_break_alert=0x7f0a005e;

        public static final int umeng_socialize_send=0x7f0a0064;

        public static final int umeng_socialize_share_content=0x7f0a006c;

        public static final int umeng_socialize_text_add_custom_platform=0x7f0a0089;

        public static final int umeng_socialize_text_authorize=0x7f0a0070;

        public static final int umeng_socialize_text_choose_account=0x7f0a006f;

        public static final int umeng_socialize_text_comment_hint=0x7f0a0074;

        public static final int umeng_socialize_text_douban_key=0x7f0a0086;

        public static final int umeng_socialize_text_friend_list=0x7f0a0075;

        public static final int umeng_socialize_text_login_fail=0x7f0a0073;

        public static final int umeng_socialize_text_qq_key=0x7f0a0083;

        public static final int umeng_socialize_text_qq_zone_key=0x7f0a0084;

        public static final int umeng_socialize_text_renren_key=0x7f0a0085;

        public static final int umeng_socialize_text_sina_key=0x7f0a0082;

        public static final int umeng_socialize_text_tencent_key=0x7f0a0081;

        public static final int umeng_socialize_text_tencent_no_connection=0x7f0a0077;

        public static final int umeng_socialize_text_tencent_no_install=0x7f0a007a;

        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0a0078;

        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0a0079;

        public static final int umeng_socialize_text_ucenter=0x7f0a0072;

        public static final int umeng_socialize_text_unauthorize=0x7f0a0071;

        public static final int umeng_socialize_text_visitor=0x7f0a0076;

        public static final int umeng_socialize_text_waitting=0x7f0a007b;

        public static final int umeng_socialize_text_waitting_message=0x7f0a0080;

        public static final int umeng_socialize_text_waitting_qq=0x7f0a007e;

        public static final int umeng_socialize_text_waitting_redirect=0x7f0a007f;

        public static final int umeng_socialize_text_waitting_share=0x7f0a008b;

        public static final int umeng_socialize_text_waitting_weixin=0x7f0a007c;

        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0a007d;

        public static final int umeng_socialize_text_weixin_circle_key=0x7f0a0088;

        public static final int umeng_socialize_text_weixin_key=0x7f0a0087;

        public static final int umeng_socialize_tip_blacklist=0x7f0a0065;

        public static final int umeng_socialize_tip_loginfailed=0x7f0a0066;

        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0a006a;

        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0a006b;

        public static final int umeng_xp_action_browse=0x7f0a008e;

        public static final int umeng_xp_action_callphone=0x7f0a0090;

        public static final int umeng_xp_action_download=0x7f0a008f;

        public static final int umeng_xp_action_open=0x7f0a008d;

        public static final int umeng_xp_back=0x7f0a0093;

        public static final int umeng_xp_back_to_top=0x7f0a0092;

        public static final int umeng_xp_dowloadOrNot=0x7f0a0094;

        public static final int umeng_xp_dowload_dialog_cinfo=0x7f0a0097;

        public static final int umeng_xp_dowload_dialog_dinfo=0x7f0a0096;

        public static final int umeng_xp_failed_loading=0x7f0a0098;

        public static final int umeng_xp_info_banner_deprecated=0x7f0a009c;

        public static final int umeng_xp_more=0x7f0a0091;

        public static final int umeng_xp_network_break_alert=0x7f0a009b;

        public static final int umeng_xp_no_browser_tips=0x7f0a0099;

        public static final int umeng_xp_size=0x7f0a008c;

        public static final int umeng_xp_tip_download_pre=0x7f0a009a;

        public static final int umeng_xp_title_info=0x7f0a0095;

        public static final int wifi_recommended_body=0x7f0a0013;

        public static final int wifi_recommended_title=0x7f0a0012;

        public static final int wifi_required_body=0x7f0a0011;

        public static final int wifi_required_title=0x7f0a0010;

        public static final int xlistview_footer_hint_normal=0x7f0a0050;

        public static final int xlistview_footer_hint_ready=0x7f0a0051;

        public static final int xlistview_header_hint_loading=0x7f0a004e;

        public static final int xlistview_header_hint_normal=0x7f0a004c;

        public static final int xlistview_header_hint_ready=0x7f0a004d;

        public static final int xlistview_header_last_time=0x7f0a004f;
    }

    public static final class style {
        public static final int ContentOverlay=0x7f0c0001;

        public static final int Dialog=0x7f0c0002;

        public static final int DialogPhoto=0x7f0c0003;

        public static final int Theme_UMDefault=0x7f0c0016;

        public static final int Theme_UMDialog=0x7f0c0015;

        public static final int circle_progress=0x7f0c0005;

        public static final int custom_checkbox_bg=0x7f0c000b;

        public static final int dialog_custom_style=0x7f0c000c;

        public static final int main_tab_bottom=0x7f0c0000;

        public static final int umeng_socialize_action_bar_item_im=0x7f0c000e;

        public static final int umeng_socialize_action_bar_item_tv=0x7f0c000f;

        public static final int umeng_socialize_action_bar_itemlayout=0x7f0c000d;

        public static final int umeng_socialize_dialog_anim_fade=0x7f0c0013;

        public static final int umeng_socialize_dialog_animations=0x7f0c0012;

        public static final int umeng_socialize_divider=0x7f0c0017;

        public static final int umeng_socialize_edit_padding=0x7f0c0019;

        public static final int umeng_socialize_list_item=0x7f0c0018;

        public static final int umeng_socialize_popup_dialog=0x7f0c0011;

        public static final int umeng_socialize_popup_dialog_anim=0x7f0c0010;

        public static final int umeng_socialize_shareboard_animation=0x7f0c0014;

        public static final int umeng_xp_dialog_animations=0x7f0c0021;

        public static final int umeng_xp_dialog_but=0x7f0c001d;

        public static final int umeng_xp_dialog_cancel=0x7f0c001f;

        public static final int umeng_xp_dialog_download=0x7f0c001e;

        public static final int umeng_xp_dialog_download_window=0x7f0c0020;

        public static final int umeng_xp_download_but=0x7f0c001b;

        public static final int umeng_xp_grad_but=0x7f0c001a;

        public static final int umeng_xp_more_but=0x7f0c001c;

        public static final int userinfo_panel_textview_title=0x7f0c0004;

        public static final int xiu_list_item_black=0x7f0c0008;

        public static final int xiu_list_item_blue=0x7f0c0007;

        public static final int xiu_list_item_opt=0x7f0c0009;

        public static final int xiu_list_item_orange=0x7f0c0006;

        public static final int xiu_login_and_reg_edittext=0x7f0c000a;
    }

    public static final class styleable {
        public static final int[] AbsListView={2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063};

        public static final int AbsListView_cacheColorHint=6;

        public static final int AbsListView_choiceMode=9;

        public static final int AbsListView_drawSelectorOnTop=1;

        public static final int AbsListView_fastScrollAlwaysVisible=10;

        public static final int AbsListView_fastScrollEnabled=7;

        public static final int AbsListView_listSelector=0;

        public static final int AbsListView_scrollingCache=3;

        public static final int AbsListView_smoothScrollbar=8;

        public static final int AbsListView_stackFromBottom=2;

        public static final int AbsListView_textFilterEnabled=4;

        public static final int AbsListView_transcriptMode=5;

        public static final int[] Gallery1={16842828};

        public static final int Gallery1_android_galleryItemBackground=0;

        public static final int[] ListView={2130772064, 2130772065, 2130772066, 2130772067, 2130772068};

        public static final int ListView_dividerHeight=0;

        public static final int ListView_footerDividersEnabled=2;

        public static final int ListView_headerDividersEnabled=1;

        public static final int ListView_overScrollFooter=4;

        public static final int ListView_overScrollHeader=3;

        public static final int[] PinterestLikeAdapterView={2130771972, 2130771973, 2130771974, 2130771975};

        public static final int PinterestLikeAdapterView_plaColumnNumber=0;

        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=2;

        public static final int PinterestLikeAdapterView_plaColumnPaddingRight=3;

        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=1;

        public static final int[] View={2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042};

        public static final int View_accessibilityFocusable=66;

        public static final int View_alpha=50;

        public static final int View_clickable=36;

        public static final int View_contentDescription=47;

        public static final int View_drawingCacheQuality=40;

        public static final int View_duplicateParentState=42;

        public static final int View_fadeScrollbars=18;

        public static final int View_fadingEdge=28;

        public static final int View_fadingEdgeLength=30;

        public static final int View_filterTouchesWhenObscured=39;

        public static final int View_fitsSystemWindows=14;

        public static final int View_focusable=11;

        public static final int View_focusableInTouchMode=12;

        public static final int View_hapticFeedbackEnabled=46;

        public static final int View_id=0;

        public static final int View_importantForAccessibility=65;

        public static final int View_isScrollContainer=17;

        public static final int View_keepScreenOn=41;

        public static final int View_layerType=61;

        public static final int View_layoutDirection=62;

        public static final int View_longClickable=37;

        public static final int View_minHeight=43;

        public static final int View_minWidth=44;

        public static final int View_nextFocusDown=34;

        public static final int View_nextFocusForward=35;

        public static final int View_nextFocusLeft=31;

        public static final int View_nextFocusRight=32;

        public static final int View_nextFocusUp=33;

        public static final int View_onClick=48;

        public static final int View_overScrollMode=49;

        public static final int View_padding=4;

        public static final int View_paddingBottom=8;

        public static final int View_paddingEnd=10;

        public static final int View_paddingLeft=5;

        public static final int View_paddingRight=7;

        public static final int View_paddingStart=9;

        public static final int View_paddingTop=6;

        public static final int View_requiresFadingEdge=29;

        public static final int View_rotation=55;

        public static final int View_rotationX=56;

        public static final int View_rotationY=57;

        public static final int View_saveEnabled=38;

        public static final int View_scaleX=58;

        public static final int View_scaleY=59;

        public static final int View_scrollX=2;

        public static final int View_scrollY=3;

        public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;

        public static final int View_scrollbarAlwaysDrawVerticalTrack=27;

        public static final int View_scrollbarDefaultDelayBeforeFade=20;

        public static final int View_scrollbarFadeDuration=19;

        public static final int View_scrollbarSize=21;

        public static final int View_scrollbarStyle=16;

        public static final int View_scrollbarThumbHorizontal=22;

        public static final int View_scrollbarThumbVertical=23;

        public static final int View_scrollbarTrackHorizontal=24;

        public static final int View_scrollbarTrackVertical=25;

        public static final int View_scrollbars=15;

        public static final int View_soundEffectsEnabled=45;

        public static final int View_tag=1;

        public static final int View_textAlignment=64;

        public static final int View_textDirection=63;

        public static final int View_transformPivotX=53;

        public static final int View_transformPivotY=54;

        public static final int View_translationX=51;

        public static final int View_translationY=52;

        public static final int View_verticalScrollbarPosition=60;

        public static final int View_visibility=13;

        public static final int[] com_baidu_mobads_AdView={2130771968, 2130771969};

        public static final int com_baidu_mobads_AdView_adId=1;

        public static final int com_baidu_mobads_AdView_adSize=0;
    }
}
