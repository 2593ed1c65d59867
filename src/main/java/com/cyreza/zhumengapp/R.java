package com.cyreza.zhumengapp;

public final class R {

    public static final class anim {
        public final static int base_loading_large_anim=0x7f040000;
        public final static int push_left_in=0x7f040001;
        public final static int push_left_out=0x7f040002;
        public final static int push_right_in=0x7f040003;
        public final static int push_right_out=0x7f040004;
        public final static int slide_in_from_bottom=0x7f040005;
        public final static int slide_in_from_top=0x7f040006;
        public final static int slide_out_to_bottom=0x7f040007;
        public final static int slide_out_to_top=0x7f040008;
        public final static int splash_loading=0x7f040009;
    }
    public static final class array {
        public final static int price=0x7f0b0000;
    }
    public static final class attr {
        public final static int bottomMargin=0x7f01001c;
        public final static int centered=0x7f01001e;
        public final static int circleMargin=0x7f01001a;
        public final static int circleWidth=0x7f010019;
        public final static int dividerWidth=0x7f010027;
        public final static int fadeEnabled=0x7f010014;
        public final static int fillColor=0x7f010022;
        public final static int normalCircleColor=0x7f010017;
        public final static int outlineColor=0x7f010016;
        public final static int outlineEnabled=0x7f010015;
        public final static int pageColor=0x7f010023;
        public final static int radius=0x7f010024;
        public final static int selectedColor=0x7f01001f;
        public final static int slideCircleColor=0x7f010018;
        public final static int snap=0x7f010025;
        public final static int strokeColor=0x7f010026;
        public final static int strokeWidth=0x7f010020;
        public final static int style=0x7f010013;
        public final static int topMargin=0x7f01001b;
        public final static int unselectedColor=0x7f010021;
        public final static int vpiCirclePageIndicatorStyle=0x7f01001d;

		// pull to refresh
        public final static int ptrAdapterViewBackground=0x7f010010;
        public final static int ptrAnimationStyle=0x7f01000c;
        public final static int ptrDrawable=0x7f010006;
        public final static int ptrDrawableBottom=0x7f010012;
        public final static int ptrDrawableEnd=0x7f010008;
        public final static int ptrDrawableStart=0x7f010007;
        public final static int ptrDrawableTop=0x7f010011;
        public final static int ptrHeaderBackground=0x7f010001;
        public final static int ptrHeaderSubTextColor=0x7f010003;
        public final static int ptrHeaderTextAppearance=0x7f01000a;
        public final static int ptrHeaderTextColor=0x7f010002;
        public final static int ptrListViewExtrasEnabled=0x7f01000e;
        public final static int ptrMode=0x7f010004;
        public final static int ptrOverScroll=0x7f010009;
        public final static int ptrRefreshableViewBackground=0x7f010000;
        public final static int ptrRotateDrawableWhilePulling=0x7f01000f;
        public final static int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public final static int ptrShowIndicator=0x7f010005;
        public final static int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public final static int DButtoncolor=0x7f0a0008;
        public final static int base_actionbar_bg=0x7f0a000c;
        public final static int base_bg=0x7f0a000b;
        public final static int black=0x7f0a0005;
        public final static int blue=0x7f0a000f;
        public final static int color_letter_text_normal=0x7f0a000a;
        public final static int dialog_white_bg=0x7f0a0010;
        public final static int divgray=0x7f0a0009;
        public final static int grey=0x7f0a0001;
        public final static int grey_sharp=0x7f0a0004;
        public final static int light_grey=0x7f0a0003;
        public final static int maincolor=0x7f0a0007;
        public final static int orange=0x7f0a000e;
        public final static int textdark=0x7f0a0000;
        public final static int textlight=0x7f0a0002;
        public final static int transparent=0x7f0a000d;
        public final static int white=0x7f0a0006;
    }
    public static final class dimen {
        public final static int activity_horizontal_margin=0x7f070005;
        public final static int activity_vertical_margin=0x7f070006;
        public final static int header_footer_left_right_padding=0x7f070003;
        public final static int header_footer_top_bottom_padding=0x7f070004;
        public final static int indicator_corner_radius=0x7f070001;
        public final static int indicator_internal_padding=0x7f070002;
        public final static int indicator_right_padding=0x7f070000;
        public final static int small_text_size=0x7f070007;
        public final static int title_text_size=0x7f070008;
    }

    public static final class drawable {
        public final static int add=0x7f020000;
        public final static int ahead=0x7f020001;
        public final static int android_layout_bg=0x7f020002;
        public final static int android_list_idex=0x7f020003;
        public final static int arrow=0x7f020004;
        public final static int arrow_down=0x7f020005;
        public final static int back=0x7f020006;
        public final static int background_corners=0x7f020007;
        public final static int banner=0x7f020008;
        public final static int banner_home=0x7f020009;
        public final static int banner_prize=0x7f02000a;
        public final static int base_edit_input=0x7f02000b;
        public final static int base_list_divider_drawable=0x7f02000c;
        public final static int base_list_scrollbar_handle=0x7f02000d;
        public final static int base_list_selector=0x7f02000e;
        public final static int base_list_selector_disabled=0x7f02000f;
        public final static int base_list_selector_pressed=0x7f020010;
        public final static int base_loading_large_icon=0x7f020011;
        public final static int bdp_update_bg_dialog_btn=0x7f020012;
        public final static int bdp_update_bg_dialog_content=0x7f020013;
        public final static int bdp_update_bg_dialog_title=0x7f020014;
        public final static int bdp_update_logo=0x7f020015;
        public final static int bdp_update_progress_download=0x7f020016;
        public final static int bg2=0x7f020017;
        public final static int bg_distance=0x7f020018;
        public final static int bg_distance_h=0x7f020019;
        public final static int bg_price_asc=0x7f02001a;
        public final static int bg_price_asc_h=0x7f02001b;
        public final static int bg_price_desc_h=0x7f02001c;
        public final static int bg_reply_hotel=0x7f02001d;
        public final static int bg_reply_user=0x7f02001e;
        public final static int btn_pressed_style=0x7f02001f;
        public final static int calendarshape=0x7f020020;
        public final static int cartsc=0x7f020021;
        public final static int cate_bg2=0x7f0200e7;
        public final static int checkbox_checked=0x7f020022;
        public final static int checkbox_checked_style=0x7f020023;
        public final static int checkbox_default=0x7f020024;
        public final static int checkbox_selector=0x7f020025;
        public final static int checked=0x7f020026;
        public final static int circle_photo=0x7f020027;
        public final static int classic_platform_corners_bg=0x7f020028;
        public final static int clear_ico=0x7f020029;
        public final static int cloud=0x7f02002a;
        public final static int content_bg=0x7f02002b;
        public final static int current_day_bgc=0x7f02002c;
        public final static int dafaltaddress=0x7f02002d;
        public final static int dd=0x7f02002e;
        public final static int default_ptr_flip=0x7f02002f;
        public final static int default_ptr_rotate=0x7f020030;
        public final static int defaulthotel=0x7f020031;
        public final static int defaultphoto=0x7f020032;
        public final static int dialog_lin=0x7f020033;
        public final static int dialog_tixing=0x7f020034;
        public final static int dot=0x7f020035;
        public final static int dot_selected=0x7f020036;
        public final static int dot_unselected=0x7f020037;
        public final static int dw=0x7f020038;
        public final static int dw_now=0x7f020039;
        public final static int dz=0x7f02003a;
        public final static int eat_icon=0x7f02003b;
        public final static int edit=0x7f02003c;
        public final static int et_bg=0x7f02003d;
        public final static int filter_spider_line=0x7f02003e;
        public final static int firstloading=0x7f02003f;
        public final static int fx=0x7f020040;
        public final static int global_bg=0x7f020041;
        public final static int global_list_grain_bg_pressed=0x7f020042;
        public final static int goods_fx=0x7f020043;
        public final static int goods_gwc=0x7f020044;
        public final static int goods_sc=0x7f020045;
        public final static int goods_yjr=0x7f020046;
        public final static int goods_ysc=0x7f020047;
        public final static int gridview_bk=0x7f020048;
        public final static int guide1=0x7f020049;
        public final static int guide2=0x7f02004a;
        public final static int gwc=0x7f02004b;
        public final static int gy=0x7f02004c;
        public final static int hd=0x7f02004d;
        public final static int hdcenter=0x7f02004e;
        public final static int hdprice=0x7f02004f;
        public final static int hotel_list=0x7f020050;
        public final static int hotelsc=0x7f020051;
        public final static int huodong=0x7f020052;
        public final static int huodong_h=0x7f020053;
        public final static int huodong_home=0x7f020054;
        public final static int ic_launcher=0x7f020055;
        public final static int icon_empty=0x7f020056;
        public final static int icon_en=0x7f020057;
        public final static int icon_error=0x7f020058;
        public final static int icon_geo=0x7f020059;
        public final static int icon_msg_search=0x7f02005a;
        public final static int icon_point=0x7f02005b;
        public final static int icon_point_pre=0x7f02005c;
        public final static int icon_result=0x7f02005d;
        public final static int icon_st=0x7f02005e;
        public final static int icon_stub=0x7f02005f;
        public final static int indicator_arrow=0x7f020060;
        public final static int indicator_bg_bottom=0x7f020061;
        public final static int indicator_bg_top=0x7f020062;
        public final static int item=0x7f020063;
        public final static int jf=0x7f020064;
        public final static int jia=0x7f020065;
        public final static int jiudian=0x7f020066;
        public final static int jz=0x7f020067;
        public final static int jzmm=0x7f020068;
        public final static int letter_mid_view_background=0x7f020069;
        public final static int letter_sort_background=0x7f02006a;
        public final static int list_item_bg=0x7f02006b;
        public final static int list_row_mormal=0x7f0200ea;
        public final static int list_row_pressed=0x7f0200ec;
        public final static int list_row_zeng=0x7f0200eb;
        public final static int list_seletor_transparent=0x7f02006c;
        public final static int listview_item_pressed_style=0x7f02006d;
        public final static int loadfailed=0x7f02006e;
        public final static int loading=0x7f02006f;
        public final static int logo=0x7f020070;
        public final static int lx=0x7f020071;
        public final static int main_background=0x7f020072;
        public final static int map=0x7f020073;
        public final static int map_click=0x7f020074;
        public final static int map_wz=0x7f020075;
        public final static int mark=0x7f020076;
        public final static int me=0x7f020077;
        public final static int minus=0x7f020078;
        public final static int minusgray=0x7f020079;
        public final static int more=0x7f02007a;
        public final static int more_activity_item_selector_bottom_corners=0x7f02007b;
        public final static int more_activity_item_selector_no_corners=0x7f02007c;
        public final static int mydivider2=0x7f0200ed;
        public final static int mypic=0x7f02007d;
        public final static int myratingbar=0x7f02007e;
        public final static int myweizhi=0x7f02007f;
        public final static int next_=0x7f020080;
        public final static int next_year=0x7f020081;
        public final static int nosearchhistory=0x7f020082;
        public final static int pay_selector=0x7f020083;
        public final static int phone=0x7f020084;
        public final static int pic=0x7f020085;
        public final static int pingjia=0x7f020086;
        public final static int pingjia_h=0x7f020087;
        public final static int plus=0x7f020088;
        public final static int popup=0x7f020089;
        public final static int popupmap=0x7f02008a;
        public final static int pre_=0x7f02008b;
        public final static int previous_year=0x7f02008c;
        public final static int qq=0x7f02008d;
        public final static int refresh=0x7f02008e;
        public final static int renc_activity=0x7f02008f;
        public final static int renc_dialog=0x7f020090;
        public final static int round_book=0x7f020091;
        public final static int rounded_btn=0x7f020092;
        public final static int rounded_pic=0x7f020093;
        public final static int rounded_transparent_left=0x7f020094;
        public final static int rounded_transparent_right=0x7f020095;
        public final static int rounded_white=0x7f020096;
        public final static int rounded_white_left=0x7f020097;
        public final static int rounded_white_right=0x7f020098;
        public final static int rz=0x7f020099;
        public final static int sc=0x7f02009a;
        public final static int scan_qr=0x7f02009b;
        public final static int schedule_bk=0x7f02009c;
        public final static int schedule_type=0x7f02009d;
        public final static int search_clear=0x7f02009e;
        public final static int search_clear_normal=0x7f02009f;
        public final static int search_clear_pressed=0x7f0200a0;
        public final static int selectcity_index_bg=0x7f0200a1;
        public final static int selector_map=0x7f0200a2;
        public final static int seleted=0x7f0200e6;
        public final static int shape_gray=0x7f0200a3;
        public final static int shape_indicator_selected_oval=0x7f0200a4;
        public final static int shape_indicator_selected_rect=0x7f0200a5;
        public final static int shape_indicator_unselected_oval=0x7f0200a6;
        public final static int shape_indicator_unselected_rect=0x7f0200a7;
        public final static int sj=0x7f0200a8;
        public final static int skyblue_platform_list_item=0x7f0200a9;
        public final static int skyblue_platform_list_item_selected=0x7f0200aa;
        public final static int skyblue_platform_list_selector=0x7f0200ab;
        public final static int slide_center=0x7f0200ac;
        public final static int splash_loading_bg=0x7f0200ad;
        public final static int splash_loading_item=0x7f0200ae;
        public final static int ssdk_auth_title_back=0x7f0200af;
        public final static int ssdk_back_arr=0x7f0200b0;
        public final static int ssdk_logo=0x7f0200b1;
        public final static int ssdk_oks_auth_follow_cb_chd=0x7f0200b2;
        public final static int ssdk_oks_auth_follow_cb_unc=0x7f0200b3;
        public final static int ssdk_oks_auth_title_back=0x7f0200b4;
        public final static int ssdk_oks_blue_point=0x7f0200b5;
        public final static int ssdk_oks_btn_back_nor=0x7f0200b6;
        public final static int ssdk_oks_classic_platform_corners_bg=0x7f0200b7;
        public final static int ssdk_oks_edittext_back=0x7f0200b8;
        public final static int ssdk_oks_img_cancel=0x7f0200b9;
        public final static int ssdk_oks_light_blue_point=0x7f0200ba;
        public final static int ssdk_oks_logo_wechat=0x7f0200bb;
        public final static int ssdk_oks_logo_wechatmoments=0x7f0200bc;
        public final static int ssdk_oks_shake_to_share_back=0x7f0200bd;
        public final static int ssdk_oks_skyblue_actionbar_back_btn=0x7f0200be;
        public final static int ssdk_oks_skyblue_actionbar_ok_btn=0x7f0200bf;
        public final static int ssdk_oks_skyblue_editpage_bg=0x7f0200c0;
        public final static int ssdk_oks_skyblue_editpage_close=0x7f0200c1;
        public final static int ssdk_oks_skyblue_editpage_divider=0x7f0200c2;
        public final static int ssdk_oks_skyblue_editpage_image_bg=0x7f0200c3;
        public final static int ssdk_oks_skyblue_editpage_image_remove=0x7f0200c4;
        public final static int ssdk_oks_skyblue_logo_wechat=0x7f0200c5;
        public final static int ssdk_oks_skyblue_logo_wechat_checked=0x7f0200c6;
        public final static int ssdk_oks_skyblue_logo_wechatmoments=0x7f0200c7;
        public final static int ssdk_oks_skyblue_logo_wechatmoments_checked=0x7f0200c8;
        public final static int ssdk_oks_skyblue_platform_checked=0x7f0200c9;
        public final static int ssdk_oks_skyblue_platform_checked_disabled=0x7f0200ca;
        public final static int ssdk_oks_skyblue_platform_list_item=0x7f0200cb;
        public final static int ssdk_oks_skyblue_platform_list_item_selected=0x7f0200cc;
        public final static int ssdk_oks_skyblue_platform_list_selector=0x7f0200cd;
        public final static int ssdk_recomm_def_app_image=0x7f0200ce;
        public final static int ssdk_recomm_friends_share_msg=0x7f0200cf;
        public final static int start=0x7f0200d0;
        public final static int stop=0x7f0200d1;
        public final static int switch_slider=0x7f0200d2;
        public final static int tag_but_background=0x7f0200d3;
        public final static int tf=0x7f0200d4;
        public final static int tomap=0x7f0200d5;
        public final static int top_day=0x7f0200d6;
        public final static int transparent=0x7f0200e8;
        public final static int transparent_background=0x7f0200e9;
        public final static int tw=0x7f0200d7;
        public final static int txt_sharp_grey=0x7f0200d8;
        public final static int txt_sharp_round=0x7f0200d9;
        public final static int txtcirle=0x7f0200da;
        public final static int unclick_rounded_btn=0x7f0200db;
        public final static int weather_bg=0x7f0200dc;
        public final static int weizhi=0x7f0200dd;
        public final static int wl=0x7f0200de;
        public final static int wxpay=0x7f0200df;
        public final static int wxx=0x7f0200e0;
        public final static int wz=0x7f0200e1;
        public final static int xx=0x7f0200e2;
        public final static int xz=0x7f0200e3;
        public final static int yjsc=0x7f0200e4;
        public final static int zfbpay=0x7f0200e5;
    }
    public static final class id {
        public final static int Info=0x7f06012c;
        public final static int about=0x7f0600e8;
        public final static int accordion=0x7f060017;
        public final static int action_settings=0x7f0601de;
        public final static int actionbarLayout=0x7f0601b9;
        public final static int activitycenter=0x7f06007a;
        public final static int add_addrres=0x7f060035;
        public final static int add_addtess_code=0x7f060029;
        public final static int add_addtess_detailed_address=0x7f060030;
        public final static int add_addtess_name=0x7f060025;
        public final static int add_addtess_phone=0x7f060027;
        public final static int addaddress_listview=0x7f060036;
        public final static int addaddress_title_bottom=0x7f060034;
        public final static int address=0x7f0600d3;
        public final static int address_child_LinearLayoutone=0x7f060106;
        public final static int address_child_address=0x7f060109;
        public final static int address_child_image=0x7f060107;
        public final static int address_child_name_text=0x7f060108;
        public final static int address_child_tel=0x7f06010a;
        public final static int address_lay=0x7f060159;
        public final static int amount=0x7f06011d;
        public final static int amount_last=0x7f060138;
        public final static int area_pick=0x7f060079;
        public final static int arr01=0x7f06001d;
        public final static int arr08=0x7f0600f7;
        public final static int atDescTextView=0x7f0601c5;
        public final static int atLayout=0x7f0601c0;
        public final static int atTextView=0x7f0601c4;
        public final static int avtivitylogo=0x7f06019b;
        public final static int back=0x7f060019;
        public final static int backImageView=0x7f0601c8;
        public final static int birthday_layout=0x7f060101;
        public final static int booktime=0x7f06017e;
        public final static int both=0x7f060003;
        public final static int briefinf=0x7f06019a;
        public final static int briefs=0x7f0600d9;
        public final static int btOk=0x7f06007e;
        public final static int btget=0x7f060080;
        public final static int btn_action_1=0x7f060112;
        public final static int btn_backmoney=0x7f060189;
        public final static int btn_cancel=0x7f060149;
        public final static int btn_city=0x7f06002d;
        public final static int btn_cj=0x7f0600c1;
        public final static int btn_county=0x7f06002f;
        public final static int btn_evaluate=0x7f060188;
        public final static int btn_findpass=0x7f060052;
        public final static int btn_province=0x7f06002b;
        public final static int btn_refund=0x7f060165;
        public final static int btn_save=0x7f060105;
        public final static int btn_search=0x7f060070;
        public final static int btn_seeevaluate=0x7f06018a;
        public final static int btn_skip=0x7f060104;
        public final static int btn_start=0x7f060091;
        public final static int btn_submit=0x7f060148;
        public final static int btngoodscomf=0x7f060162;
        public final static int btngoodsdele=0x7f060163;
        public final static int btngoodslist=0x7f060096;
        public final static int btnhotel=0x7f0600c8;
        public final static int btnhotellist=0x7f060095;
        public final static int btnroom=0x7f0600c7;
        public final static int button=0x7f060170;
        public final static int cancel_order=0x7f060186;
        public final static int changed=0x7f06014f;
        public final static int checkIn=0x7f06017c;
        public final static int checkOut=0x7f06017d;
        public final static int checkedImageView=0x7f0601cd;
        public final static int checkinName=0x7f060183;
        public final static int checkinPhone=0x7f060184;
        public final static int city_content_container=0x7f06003c;
        public final static int citys_list_load=0x7f06003f;
        public final static int closeImageView=0x7f0601bd;
        public final static int code=0x7f06004e;
        public final static int collect=0x7f0600cb;
        public final static int collect_list=0x7f06013f;
        public final static int column_title=0x7f0601b1;
        public final static int confirmpass=0x7f060051;
        public final static int count=0x7f06017f;
        public final static int cubein=0x7f06000e;
        public final static int cubeout=0x7f06000f;
        public final static int current=0x7f060042;
        public final static int date=0x7f060132;
        public final static int date1=0x7f060136;
        public final static int datePickerEnd=0x7f060145;
        public final static int datePickerStart=0x7f060144;
        public final static int datepick=0x7f06012f;
        public final static int day_tv=0x7f060195;
        public final static int defaltaddress=0x7f06010b;
        public final static int del=0x7f060143;
        public final static int delete_history=0x7f0600e2;
        public final static int delete_order=0x7f060187;
        public final static int delete_textview=0x7f060038;
        public final static int dialog_btn_save=0x7f0601cf;
        public final static int dialog_ev_info=0x7f0601d0;
        public final static int dialog_iv_boy=0x7f0601d4;
        public final static int dialog_iv_girl=0x7f0601d7;
        public final static int dialog_tab=0x7f060197;
        public final static int dialog_tv_boy=0x7f0601d3;
        public final static int dialog_tv_girl=0x7f0601d6;
        public final static int dialog_tv_hint=0x7f0601d1;
        public final static int dialog_tv_title=0x7f0601ce;
        public final static int disabled=0x7f060000;
        public final static int divider=0x7f0601be;
        public final static int double_button=0x7f060094;
        public final static int dw_address=0x7f060081;
        public final static int edit=0x7f06010e;
        public final static int editCount=0x7f060139;
        public final static int edt_backcount=0x7f060147;
        public final static int edt_backgoods=0x7f060146;
        public final static int edt_backmoney=0x7f06014a;
        public final static int edt_content=0x7f0600e6;
        public final static int edt_evaluate=0x7f060045;
        public final static int edt_goldAcount=0x7f060128;
        public final static int edt_remarks=0x7f060129;
        public final static int edt_otherinfo=0x7f06013a;
        public final static int et_msg_search=0x7f06003a;
        public final static int exit=0x7f0600e9;
        public final static int facilitiyIds=0x7f0601a7;
        public final static int facility=0x7f060142;
        public final static int feedback=0x7f060020;
        public final static int female=0x7f0601b8;
        public final static int female_lay=0x7f0601b7;
        public final static int firsttime=0x7f060130;
        public final static int fl_inner=0x7f06019f;
        public final static int flip=0x7f060008;
        public final static int fliphorizontal=0x7f060011;
        public final static int flipper=0x7f0601a5;
        public final static int flipvertical=0x7f060010;
        public final static int forgetpass=0x7f06008b;
        public final static int four=0x7f0600a8;
        public final static int fourmenu=0x7f06009e;
        public final static int fragment_cycle_viewpager_content=0x7f06005a;
        public final static int friends_item_alpha_line=0x7f0601af;
        public final static int fx=0x7f06011c;
        public final static int getverify=0x7f06004f;
        public final static int goldCount=0x7f0600c0;
        public final static int gold_lay=0x7f060054;
        public final static int gold_list=0x7f060057;
        public final static int goodsName=0x7f060117;
        public final static int goods_orderlist01=0x7f0600ae;
        public final static int goods_orderlist02=0x7f0600b2;
        public final static int goods_orderlist03=0x7f0600b6;
        public final static int goods_orderlist04=0x7f0600ba;
        public final static int goodsimg=0x7f06015d;
        public final static int goodslist_lay=0x7f06009a;
        public final static int gridView=0x7f0601ca;
        public final static int gridview=0x7f060009;
        public final static int group_title=0x7f0601b3;
        public final static int gv_city=0x7f060193;
        public final static int hScrollView=0x7f0601c2;
        public final static int haveGoods=0x7f06009d;
        public final static int head=0x7f060075;
        public final static int hentiao=0x7f060018;
        public final static int hentiao01=0x7f0600bb;
        public final static int history_item=0x7f0601b2;
        public final static int home=0x7f0600fc;
        public final static int hotel=0x7f060073;
        public final static int hotelAssress=0x7f060175;
        public final static int hotelInf=0x7f0600da;
        public final static int hotelName=0x7f060141;
        public final static int hotel_lay=0x7f0600c9;
        public final static int hotel_orderlist=0x7f060099;
        public final static int hoteladdres=0x7f0600d1;
        public final static int hotelimg=0x7f060199;
        public final static int hotellist_lay=0x7f060097;
        public final static int hotelname=0x7f0600cd;
        public final static int hotelphone=0x7f06017a;
        public final static int ibtn_hotel=0x7f06005d;
        public final static int ibtn_huodong=0x7f06005f;
        public final static int ibtn_map=0x7f060071;
        public final static int ibtn_more=0x7f060060;
        public final static int ibtn_wz=0x7f060067;
        public final static int id_luckypan=0x7f0600bc;
        public final static int id_start_btn=0x7f0600bd;
        public final static int imageRemoveBtn=0x7f0601c7;
        public final static int imageView=0x7f0601c6;
        public final static int image_indicator=0x7f0601db;
        public final static int imagesLinearLayout=0x7f0601c3;
        public final static int img=0x7f060056;
        public final static int img_close=0x7f060196;
        public final static int img_creat=0x7f060194;
        public final static int img_noaddress=0x7f060033;
        public final static int img_nogoods=0x7f06009c;
        public final static int img_nogoods01=0x7f0600ad;
        public final static int img_nogoods02=0x7f0600b1;
        public final static int img_nogoods03=0x7f0600b5;
        public final static int img_nogoods04=0x7f0600b9;
        public final static int indicatorGroup_lib=0x7f0601dd;
        public final static int inform=0x7f06001e;
        public final static int insert_time=0x7f06014d;
        public final static int introduce=0x7f06001b;
        public final static int invitecode=0x7f0600c6;
        public final static int item_alpha_line=0x7f0601b4;
        public final static int iv1=0x7f0600a1;
        public final static int iv2=0x7f0600a4;
        public final static int iv3=0x7f0600a7;
        public final static int iv4=0x7f0600aa;
        public final static int iv_back=0x7f060074;
        public final static int iv_distance=0x7f060076;
        public final static int iv_guide=0x7f06016f;
        public final static int iv_hotel=0x7f060171;
        public final static int iv_hotellist=0x7f060088;
        public final static int iv_huodong=0x7f06007b;
        public final static int iv_item=0x7f06018d;
        public final static int iv_price=0x7f060077;
        public final static int iv_refresh=0x7f0600e4;
        public final static int layout_list=0x7f06003b;
        public final static int layout_login=0x7f06004c;
        public final static int layout_viewager_content=0x7f0601d8;
        public final static int layout_viewpager_indicator=0x7f0601da;
        public final static int lin_other_btns=0x7f060113;
        public final static int line=0x7f060185;
        public final static int line01=0x7f0600d0;
        public final static int line02=0x7f0600d5;
        public final static int line03=0x7f0600d8;
        public final static int list=0x7f06003d;
        public final static int list1=0x7f0600ab;
        public final static int list2=0x7f0600af;
        public final static int list3=0x7f0600b3;
        public final static int list4=0x7f0600b7;
        public final static int ll=0x7f060037;
        public final static int ll02=0x7f0600cc;
        public final static int ll03=0x7f0600d2;
        public final static int ll1=0x7f060140;
        public final static int ll_back=0x7f060190;
        public final static int ll_frag_container=0x7f06008c;
        public final static int ll_login=0x7f060063;
        public final static int ll_time=0x7f060068;
        public final static int ll_user=0x7f060061;
        public final static int login=0x7f060065;
        public final static int loginaccount=0x7f060089;
        public final static int loginpass=0x7f06008a;
        public final static int logoImageView=0x7f0601cb;
        public final static int logo_lay=0x7f0600ed;
        public final static int lv_dialog=0x7f06014b;
        public final static int lv_evaluate=0x7f0600e5;
        public final static int lv_home=0x7f06014c;
        public final static int lv_hotel=0x7f060078;
        public final static int mainRelLayout=0x7f0601ba;
        public final static int main_web=0x7f06019e;
        public final static int male=0x7f0601b6;
        public final static int male_lay=0x7f0601b5;
        public final static int manageRecieverInfo=0x7f060121;
        public final static int manualOnly=0x7f060004;
        public final static int mapview=0x7f06007f;
        public final static int mobile=0x7f0600cf;
        public final static int mobilePhone=0x7f060123;
        public final static int mobile_layout=0x7f060103;
        public final static int mobilephone=0x7f060158;
        public final static int mobilephoto=0x7f060157;
        public final static int msg=0x7f06014e;
        public final static int name=0x7f06010c;
        public final static int nameTextView=0x7f0601cc;
        public final static int name_lay=0x7f060116;
        public final static int name_photo=0x7f060155;
        public final static int newpass=0x7f060050;
        public final static int next=0x7f060093;
        public final static int nickname=0x7f0600ee;
        public final static int nickname_layout=0x7f0600fe;
        public final static int nightNum=0x7f060176;
        public final static int no_logo_lay=0x7f0600eb;
        public final static int no_logotxt=0x7f0600ec;
        public final static int no_promotions=0x7f0600c3;
        public final static int noaddress=0x7f060032;
        public final static int nocollet=0x7f06013e;
        public final static int nogold=0x7f060055;
        public final static int nogoods_order=0x7f06009b;
        public final static int nogoods_order01=0x7f0600ac;
        public final static int nogoods_order02=0x7f0600b0;
        public final static int nogoods_order03=0x7f0600b4;
        public final static int nogoods_order04=0x7f0600b8;
        public final static int nohistory=0x7f0600e3;
        public final static int nohotel_order=0x7f060098;
        public final static int norecieverInfo=0x7f060125;
        public final static int noroom=0x7f0600dc;
        public final static int now_gold=0x7f060053;
        public final static int okImageView=0x7f0601c9;
        public final static int one=0x7f06009f;
        public final static int order=0x7f060072;
        public final static int orderTime=0x7f06016e;
        public final static int order_info=0x7f06015c;
        public final static int order_time=0x7f060160;
        public final static int ordertime=0x7f060180;
        public final static int oriAmount=0x7f060177;
        public final static int ori_pri=0x7f06015e;
        public final static int originalPrice=0x7f06011a;
        public final static int pay_after=0x7f06018c;
        public final static int pay_later=0x7f06016c;
        public final static int pay_now=0x7f060164;
        public final static int pay_now_hotel=0x7f06018b;
        public final static int personal_about_layout=0x7f0600fa;
        public final static int personal_background_image=0x7f0600be;
        public final static int personal_callus_layout=0x7f0600f8;
        public final static int personal_dizhi_layout=0x7f0600f2;
        public final static int personal_fx_layout=0x7f0600f4;
        public final static int personal_gold_layout=0x7f0600ef;
        public final static int personal_icon_01=0x7f06001c;
        public final static int personal_icon_02=0x7f06001f;
        public final static int personal_icon_03=0x7f060021;
        public final static int personal_icon_04=0x7f060023;
        public final static int personal_icon_05=0x7f0600f3;
        public final static int personal_icon_07=0x7f0600f9;
        public final static int personal_icon_08=0x7f0600f5;
        public final static int personal_icon_09=0x7f0600fb;
        public final static int personal_order_layout=0x7f0600f0;
        public final static int personal_shoucang_layout=0x7f0600f1;
        public final static int personal_wx_layout=0x7f060169;
        public final static int personal_zfb_layout=0x7f060166;
        public final static int phone=0x7f06010d;
        public final static int phoneimg=0x7f0600ce;
        public final static int photo_layout=0x7f0600fd;
        public final static int pick_date=0x7f060082;
        public final static int pick_num=0x7f060085;
        public final static int pick_sj=0x7f060084;
        public final static int pickerPlus=0x7f060120;
        public final static int pikerMinus=0x7f06011e;
        public final static int platformPrice=0x7f06011b;
        public final static int pre=0x7f060092;
        public final static int pri_coun=0x7f06015f;
        public final static int price=0x7f06012e;
        public final static int price_count=0x7f06016d;
        public final static int price_lay=0x7f060119;
        public final static int pro_goodslist=0x7f0600c2;
        public final static int pullDownFromTop=0x7f060005;
        public final static int pullFromEnd=0x7f060002;
        public final static int pullFromStart=0x7f060001;
        public final static int pullUpFromBottom=0x7f060006;
        public final static int pull_to_refresh_image=0x7f0601a0;
        public final static int pull_to_refresh_progress=0x7f0601a1;
        public final static int pull_to_refresh_sub_text=0x7f0601a3;
        public final static int pull_to_refresh_text=0x7f0601a2;
        public final static int rat_fuwu=0x7f060047;
        public final static int rat_manyi=0x7f060049;
        public final static int rat_peitao=0x7f060048;
        public final static int rat_yingjian=0x7f060046;
        public final static int receiver=0x7f060124;
        public final static int recieverInfo=0x7f060122;
        public final static int reg_loginaccount=0x7f060024;
        public final static int reg_loginpassword=0x7f060026;
        public final static int reg_loginpasswordcheck=0x7f060028;
        public final static int regaccount=0x7f06004d;
        public final static int register=0x7f060064;
        public final static int regpass=0x7f0600c5;
        public final static int relativeLayout1=0x7f0600ea;
        public final static int right_letter=0x7f060040;
        public final static int rl=0x7f06005b;
        public final static int rl_boy=0x7f0601d2;
        public final static int rl_girl=0x7f0601d5;
        public final static int rl_hotel=0x7f06005c;
        public final static int rl_huodong=0x7f06005e;
        public final static int rl_title=0x7f060058;
        public final static int room_lay=0x7f0600db;
        public final static int roomlist=0x7f0600dd;
        public final static int roomlogo=0x7f060178;
        public final static int roomstyle=0x7f0601a6;
        public final static int rotate=0x7f060007;
        public final static int rotatedown=0x7f060016;
        public final static int rotateup=0x7f060015;
        public final static int route_plan=0x7f0600d4;
        public final static int save=0x7f0601ae;
        public final static int save_textview=0x7f060031;
        public final static int scheduleDate=0x7f0601ac;
        public final static int scheduleText=0x7f0601ad;
        public final static int scheduleTop=0x7f0601aa;
        public final static int scheduleType=0x7f0601ab;
        public final static int scrollview=0x7f06000b;
        public final static int search_button=0x7f0600df;
        public final static int search_content_container=0x7f060041;
        public final static int search_empty=0x7f060044;
        public final static int search_history=0x7f0600e1;
        public final static int search_lay=0x7f06007c;
        public final static int search_list=0x7f060043;
        public final static int search_now=0x7f06007d;
        public final static int search_province=0x7f0601b0;
        public final static int search_text=0x7f0600e0;
        public final static int search_top=0x7f0600de;
        public final static int secondtime=0x7f060134;
        public final static int sex=0x7f060100;
        public final static int sex_layout=0x7f0600ff;
        public final static int sjlogo=0x7f060083;
        public final static int sn=0x7f060154;
        public final static int sp_price=0x7f06006e;
        public final static int stack=0x7f060012;
        public final static int standard=0x7f06000c;
        public final static int status=0x7f060161;
        public final static int submit=0x7f0600e7;
        public final static int submit_order=0x7f06012a;
        public final static int t1=0x7f0600a0;
        public final static int t2=0x7f0600a3;
        public final static int t3=0x7f0600a6;
        public final static int t4=0x7f0600a9;
        public final static int tablet=0x7f06000d;
        public final static int textCounterTextView=0x7f0601c1;
        public final static int textEditText=0x7f0601bf;
        public final static int three=0x7f0600a5;
        public final static int tickt=0x7f06013b;
        public final static int ticktcount=0x7f06013c;
        public final static int time=0x7f06017b;
        public final static int titelname=0x7f060059;
        public final static int titleEditText=0x7f0601bc;
        public final static int titleLayout=0x7f0601bb;
        public final static int toptext=0x7f0601a4;
        public final static int tv_birthday=0x7f060102;
        public final static int tv_book=0x7f0601a9;
        public final static int tv_cancel=0x7f06004b;
        public final static int tv_city=0x7f06002c;
        public final static int tv_cityName=0x7f060066;
        public final static int tv_commit=0x7f06004a;
        public final static int tv_content=0x7f060192;
        public final static int tv_county=0x7f06002e;
        public final static int tv_date_in=0x7f060069;
        public final static int tv_date_out=0x7f06006b;
        public final static int tv_ddzt=0x7f060181;
        public final static int tv_distance=0x7f060173;
        public final static int tv_express=0x7f060152;
        public final static int tv_facilitiy=0x7f060174;
        public final static int tv_fx=0x7f0600f6;
        public final static int tv_hentiao=0x7f06019d;
        public final static int tv_hotelName=0x7f060172;
        public final static int tv_item=0x7f06018e;
        public final static int tv_jiudiansheshi=0x7f0600d7;
        public final static int tv_marketPrice=0x7f0601a8;
        public final static int tv_maxGoldUse=0x7f060126;
        public final static int tv_mid_letter=0x7f06003e;
        public final static int tv_name=0x7f060191;
        public final static int tv_nightNum=0x7f06006d;
        public final static int tv_price=0x7f06006f;
        public final static int tv_province=0x7f06002a;
        public final static int tv_refund=0x7f06015b;
        public final static int tv_remarks=0x7f06015a;
        public final static int tv_roomStatus=0x7f060182;
        public final static int tv_sheshi=0x7f0600d6;
        public final static int tv_time=0x7f06018f;
        public final static int tv_title=0x7f06019c;
        public final static int tv_tofavorable=0x7f06008e;
        public final static int tv_tofind=0x7f06008f;
        public final static int tv_tohome=0x7f06008d;
        public final static int tv_tooneself=0x7f060090;
        public final static int tv_userGoldAcount=0x7f060127;
        public final static int tv_versions=0x7f06001a;
        public final static int tv_week_in=0x7f06006a;
        public final static int tv_week_out=0x7f06006c;
        public final static int tv_wl=0x7f060151;
        public final static int tvtext=0x7f06013d;
        public final static int twmore=0x7f060118;
        public final static int two=0x7f0600a2;
        public final static int txtCount=0x7f06011f;
        public final static int txt_action_2=0x7f060114;
        public final static int txt_action_3=0x7f060115;
        public final static int txt_main_tip=0x7f060110;
        public final static int txt_minor_tip=0x7f060111;
        public final static int txt_title=0x7f06010f;
        public final static int type=0x7f060179;
        public final static int typeName=0x7f06012d;
        public final static int update=0x7f060022;
        public final static int usephoto=0x7f060062;
        public final static int userName=0x7f060156;
        public final static int user_info=0x7f060198;
        public final static int user_photo=0x7f0600bf;
        public final static int userinf=0x7f060153;
        public final static int viewPager=0x7f0601d9;
        public final static int viewPager_lib=0x7f0601dc;
        public final static int vp_hotelPhoto=0x7f0600ca;
        public final static int vp_list=0x7f0600c4;
        public final static int vp_roomPhoto=0x7f06012b;
        public final static int webView_ad=0x7f060039;
        public final static int webview=0x7f06000a;
        public final static int wl_lay=0x7f060150;
        public final static int ws2_tv_attr1=0x7f060087;
        public final static int ws2_tv_attr2=0x7f060086;
        public final static int wxpay=0x7f06016b;
        public final static int wxtxt=0x7f06016a;
        public final static int xingqi=0x7f060133;
        public final static int xingqi1=0x7f060137;
        public final static int year_month=0x7f060131;
        public final static int year_month1=0x7f060135;
        public final static int zfbpay=0x7f060168;
        public final static int zfbtxt=0x7f060167;
        public final static int zoomin=0x7f060013;
        public final static int zoomout=0x7f060014;
        public final static int ibtn_back=0x7f0601df;
        public final static int ivBack=0x7f0601e0;
        public final static int rl_cityName=0x7f0601e1;
        public final static int rl_date=0x7f0601e2;
        public final static int rl_map=0x7f0601e3;
        public final static int rl_price=0x7f0601e4;
        public final static int tv_hotel=0x7f0601e5;
        public final static int tv_huiyuanzhuce=0x7f0601e6;
        public final static int tv_order=0x7f0601e7;
        public final static int tv_yonghudenglu=0x7f0601e8;
    }
    public static final class layout {
        public final static int activity_aboutinfo=0x7f030000;
        public final static int activity_address_add=0x7f030001;
        public final static int activity_address_list=0x7f030002;
        public final static int activity_address_modify=0x7f030003;
        public final static int activity_advertisement=0x7f030004;
        public final static int activity_areapick=0x7f030005;
        public final static int activity_evaluate=0x7f030006;
        public final static int activity_findpass=0x7f030007;
        public final static int activity_gold=0x7f030008;
        public final static int activity_guide=0x7f030009;
        public final static int activity_home=0x7f03000a;
        public final static int activity_hotel=0x7f03000b;
        public final static int activity_hotellist=0x7f03000c;
        public final static int activity_hotelmap=0x7f03000d;
        public final static int activity_login=0x7f03000e;
        public final static int activity_main=0x7f03000f;
        public final static int activity_map=0x7f030010;
        public final static int activity_orderlist=0x7f030011;
        public final static int activity_prize=0x7f030012;
        public final static int activity_promotions=0x7f030013;
        public final static int activity_ptr_list_in_vp=0x7f030014;
        public final static int activity_registe=0x7f030015;
        public final static int activity_room_hotel=0x7f030016;
        public final static int activity_search=0x7f030017;
        public final static int activity_see_evaluate=0x7f030018;
        public final static int activity_setting=0x7f030019;
        public final static int activity_splash=0x7f03001a;
        public final static int activity_usercenter=0x7f03001b;
        public final static int activity_userinfo=0x7f03001c;
        public final static int address_child_row=0x7f03001d;
        public final static int address_list_item=0x7f03001e;
        public final static int base_load_empty_layout=0x7f03001f;
        public final static int bdp_update_activity_confirm_dialog=0x7f030020;
        public final static int book_goods=0x7f030021;
        public final static int book_room=0x7f030022;
        public final static int calendar=0x7f030023;
        public final static int collect=0x7f030024;
        public final static int collect_list_row=0x7f030025;
        public final static int common=0x7f030026;
        public final static int date_picker_dialog=0x7f030027;
        public final static int datepick_row=0x7f030028;
        public final static int dialog_backgoods=0x7f030029;
        public final static int dialog_backhotel=0x7f03002a;
        public final static int dialog_list=0x7f03002b;
        public final static int frag_favorable=0x7f03002c;
        public final static int frag_find=0x7f03002d;
        public final static int frag_home=0x7f03002e;
        public final static int frag_oneself=0x7f03002f;
        public final static int gold_list_row=0x7f030030;
        public final static int goodlist_detail=0x7f030031;
        public final static int goodlist_pay=0x7f030032;
        public final static int goods_orderlist_row=0x7f030033;
        public final static int guide_second=0x7f030034;
        public final static int hotel_child_row=0x7f030035;
        public final static int hotel_orderlist_row=0x7f030036;
        public final static int hotelist_detail=0x7f030037;
        public final static int hotelist_pay=0x7f030038;
        public final static int item_home=0x7f030039;
        public final static int item_hotelphotos=0x7f03003a;
        public final static int item_replylist=0x7f03003b;
        public final static int layout_selectcity=0x7f03003c;
        public final static int layout_tv_cityname=0x7f03003d;
        public final static int mydialog=0x7f03003e;
        public final static int pay_result=0x7f03003f;
        public final static int plusmins=0x7f030040;
        public final static int pop_layout=0x7f030041;
        public final static int promotion_list_row=0x7f030042;
        public final static int promots_detail=0x7f030043;
        public final static int pull_to_refresh_header_horizontal=0x7f030044;
        public final static int pull_to_refresh_header_vertical=0x7f030045;
        public final static int rili=0x7f030046;
        public final static int room_list_row=0x7f030047;
        public final static int schedule=0x7f030048;
        public final static int search_city_item=0x7f030049;
        public final static int search_history_list_item=0x7f03004a;
        public final static int select_city_item=0x7f03004b;
        public final static int sex_lay=0x7f03004c;
        public final static int spinner_item=0x7f03004d;
        public final static int ssdk_oks_skyblue_editpage=0x7f03004e;
        public final static int ssdk_oks_skyblue_editpage_at_layout=0x7f03004f;
        public final static int ssdk_oks_skyblue_editpage_inc_image_layout=0x7f030050;
        public final static int ssdk_oks_skyblue_share_actionbar=0x7f030051;
        public final static int ssdk_oks_skyblue_share_platform_list=0x7f030052;
        public final static int ssdk_oks_skyblue_share_platform_list_item=0x7f030053;
        public final static int tpl_change_userinfo_dialog=0x7f030054;
        public final static int tpl_gender_select_dialog=0x7f030055;
        public final static int view_banner=0x7f030056;
        public final static int view_cycle_viewpager_contet=0x7f030057;
        public final static int view_cycle_viewpager_indicator=0x7f030058;
        public final static int viewpager_main=0x7f030059;
    }
    public static final class menu {
        public final static int guide=0x7f0c0000;
        public final static int main=0x7f0c0001;
        public final static int map=0x7f0c0002;
        public final static int prize=0x7f0c0003;
    }
    public static final class raw {
        public final static int address=0x7f050000;
        public final static int beep=0x7f050001;
    }
    public static final class string {
        public final static int _0_=0x7f0800bc;
        public final static int action_settings=0x7f08001a;
        public final static int app_name=0x7f080019;
        public final static int app_tip=0x7f0800b0;
        public final static int bdp_update_action_download=0x7f08000d;
        public final static int bdp_update_action_install=0x7f08000e;
        public final static int bdp_update_as_action_cancel=0x7f080018;
        public final static int bdp_update_as_action_install=0x7f080017;
        public final static int bdp_update_as_download_complete=0x7f080015;
        public final static int bdp_update_as_install_tip=0x7f080016;
        public final static int bdp_update_as_notify_tip=0x7f080014;
        public final static int bdp_update_as_notify_title=0x7f080013;
        public final static int bdp_update_download_complete=0x7f080012;
        public final static int bdp_update_download_main_tip=0x7f08000a;
        public final static int bdp_update_ignore=0x7f080010;
        public final static int bdp_update_install_main_tip=0x7f08000b;
        public final static int bdp_update_minor_tip=0x7f08000c;
        public final static int bdp_update_new_download=0x7f080011;
        public final static int bdp_update_not_now=0x7f08000f;
        public final static int bdp_update_request_net_error=0x7f080006;
        public final static int bdp_update_title_as=0x7f080009;
        public final static int bdp_update_title_download=0x7f080007;
        public final static int bdp_update_title_install=0x7f080008;
        public final static int cancel=0x7f08001d;
        public final static int finish=0x7f08001e;
        public final static int fx_sms=0x7f080097;
        public final static int hello_world=0x7f08001b;
        public final static int instapager_login_html=0x7f08001c;
        public final static int list_friends=0x7f080026;
        public final static int multi_share=0x7f080022;
        public final static int pay_fail=0x7f0800af;
        public final static int pay_result_callback_msg=0x7f080096;
        public final static int pull_to_refresh=0x7f080028;
        public final static int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public final static int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public final static int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public final static int pull_to_refresh_pull_label=0x7f080000;
        public final static int pull_to_refresh_refreshing_label=0x7f080002;
        public final static int pull_to_refresh_release_label=0x7f080001;
        public final static int refreshing=0x7f08002a;
        public final static int release_to_refresh=0x7f080029;
        public final static int select_a_friend=0x7f08002c;
        public final static int select_one_plat_at_least=0x7f080025;
        public final static int shake2share=0x7f08002b;
        public final static int share=0x7f080021;
        public final static int share_canceled=0x7f080024;
        public final static int share_completed=0x7f080023;
        public final static int share_failed=0x7f080027;
        public final static int share_to=0x7f080020;
        public final static int sharing=0x7f08001f;
        public final static int signup_failed=0x7f0800ac;
        public final static int signup_success=0x7f0800ab;
        public final static int ssdk_alipay=0x7f08008e;
        public final static int ssdk_alipay_client_inavailable=0x7f08005e;
        public final static int ssdk_baidutieba=0x7f08008b;
        public final static int ssdk_baidutieba_client_inavailable=0x7f08005c;
        public final static int ssdk_bluetooth=0x7f080081;
        public final static int ssdk_douban=0x7f08006e;
        public final static int ssdk_dropbox=0x7f080078;
        public final static int ssdk_email=0x7f080069;
        public final static int ssdk_evernote=0x7f080070;
        public final static int ssdk_facebook=0x7f080065;
        public final static int ssdk_facebookmessenger=0x7f08008a;
        public final static int ssdk_flickr=0x7f080076;
        public final static int ssdk_foursquare=0x7f080073;
        public final static int ssdk_google_plus_client_inavailable=0x7f080053;
        public final static int ssdk_googleplus=0x7f080072;
        public final static int ssdk_instagram=0x7f08007a;
        public final static int ssdk_instagram_client_inavailable=0x7f080056;
        public final static int ssdk_instapager_email_or_password_incorrect=0x7f080089;
        public final static int ssdk_instapager_login_html=0x7f08002d;
        public final static int ssdk_instapaper=0x7f080084;
        public final static int ssdk_instapaper_email=0x7f080085;
        public final static int ssdk_instapaper_login=0x7f080087;
        public final static int ssdk_instapaper_logining=0x7f080088;
        public final static int ssdk_instapaper_pwd=0x7f080086;
        public final static int ssdk_kaixin=0x7f080068;
        public final static int ssdk_kakaostory=0x7f08007f;
        public final static int ssdk_kakaostory_client_inavailable=0x7f08005a;
        public final static int ssdk_kakaotalk=0x7f08007e;
        public final static int ssdk_kakaotalk_client_inavailable=0x7f080059;
        public final static int ssdk_laiwang=0x7f08008c;
        public final static int ssdk_laiwang_client_inavailable=0x7f08005d;
        public final static int ssdk_laiwangmoments=0x7f08008d;
        public final static int ssdk_line=0x7f080080;
        public final static int ssdk_line_client_inavailable=0x7f080058;
        public final static int ssdk_linkedin=0x7f080071;
        public final static int ssdk_mingdao=0x7f08007d;
        public final static int ssdk_mingdao_share_content=0x7f080092;
        public final static int ssdk_neteasemicroblog=0x7f08006d;
        public final static int ssdk_oks_cancel=0x7f08002e;
        public final static int ssdk_oks_finish=0x7f08002f;
        public final static int ssdk_oks_list_friends=0x7f080037;
        public final static int ssdk_oks_multi_share=0x7f080033;
        public final static int ssdk_oks_pull_to_refresh=0x7f080039;
        public final static int ssdk_oks_refreshing=0x7f08003b;
        public final static int ssdk_oks_release_to_refresh=0x7f08003a;
        public final static int ssdk_oks_select_a_friend=0x7f08003d;
        public final static int ssdk_oks_select_one_plat_at_least=0x7f080036;
        public final static int ssdk_oks_shake2share=0x7f08003c;
        public final static int ssdk_oks_share=0x7f080032;
        public final static int ssdk_oks_share_canceled=0x7f080035;
        public final static int ssdk_oks_share_completed=0x7f080034;
        public final static int ssdk_oks_share_failed=0x7f080038;
        public final static int ssdk_oks_share_to=0x7f080031;
        public final static int ssdk_oks_sharing=0x7f080030;
        public final static int ssdk_pinterest=0x7f080075;
        public final static int ssdk_pinterest_client_inavailable=0x7f080055;
        public final static int ssdk_pocket=0x7f080083;
        public final static int ssdk_qq=0x7f080074;
        public final static int ssdk_qq_client_inavailable=0x7f080054;
        public final static int ssdk_qzone=0x7f080061;
        public final static int ssdk_recomm_app_friends_title=0x7f08003f;
        public final static int ssdk_recomm_click_for_more=0x7f08004b;
        public final static int ssdk_recomm_close=0x7f08004a;
        public final static int ssdk_recomm_download=0x7f080040;
        public final static int ssdk_recomm_friends_sharing=0x7f080042;
        public final static int ssdk_recomm_share_before_date=0x7f080046;
        public final static int ssdk_recomm_share_before_hour=0x7f080045;
        public final static int ssdk_recomm_share_before_minute=0x7f080044;
        public final static int ssdk_recomm_share_before_second=0x7f080043;
        public final static int ssdk_recomm_share_completed=0x7f08004d;
        public final static int ssdk_recomm_share_failed=0x7f08004e;
        public final static int ssdk_recomm_share_msg_link=0x7f080048;
        public final static int ssdk_recomm_share_share_to_another_plats=0x7f08003e;
        public final static int ssdk_recomm_share_to=0x7f080047;
        public final static int ssdk_recomm_today_news=0x7f080049;
        public final static int ssdk_recomm_view_count=0x7f080041;
        public final static int ssdk_recomm_webpage_def_title=0x7f08004c;
        public final static int ssdk_renren=0x7f080067;
        public final static int ssdk_share_to_baidutieba=0x7f08008f;
        public final static int ssdk_share_to_mingdao=0x7f080093;
        public final static int ssdk_share_to_qq=0x7f080091;
        public final static int ssdk_share_to_qzone=0x7f080090;
        public final static int ssdk_share_to_qzone_default=0x7f080094;
        public final static int ssdk_shortmessage=0x7f08006a;
        public final static int ssdk_sinaweibo=0x7f08005f;
        public final static int ssdk_sohumicroblog=0x7f08006b;
        public final static int ssdk_sohusuishenkan=0x7f08006c;
        public final static int ssdk_tencentweibo=0x7f080060;
        public final static int ssdk_tumblr=0x7f080077;
        public final static int ssdk_twitter=0x7f080066;
        public final static int ssdk_use_login_button=0x7f080095;
        public final static int ssdk_vkontakte=0x7f080079;
        public final static int ssdk_website=0x7f080050;
        public final static int ssdk_wechat=0x7f080062;
        public final static int ssdk_wechat_client_inavailable=0x7f080052;
        public final static int ssdk_wechatfavorite=0x7f080064;
        public final static int ssdk_wechatmoments=0x7f080063;
        public final static int ssdk_weibo_oauth_regiseter=0x7f08004f;
        public final static int ssdk_weibo_upload_content=0x7f080051;
        public final static int ssdk_whatsapp=0x7f080082;
        public final static int ssdk_whatsapp_client_inavailable=0x7f08005b;
        public final static int ssdk_yixin=0x7f08007b;
        public final static int ssdk_yixin_client_inavailable=0x7f080057;
        public final static int ssdk_yixinmoments=0x7f08007c;
        public final static int ssdk_youdao=0x7f08006f;
        public final static int text_1wan=0x7f0800cf;
        public final static int text_chengdu=0x7f0800cc;
        public final static int text_cj=0x7f0800ae;
        public final static int text_collect=0x7f0800be;
        public final static int text_dangqianjiudianmeiyoufangjian=0x7f0800d4;
        public final static int text_dingdanxiangqing=0x7f0800b7;
        public final static int text_fangjianyuding=0x7f0800d1;
        public final static int text_fenxiang=0x7f0800c1;
        public final static int text_fuwuzhiliang=0x7f0800c5;
        public final static int text_ganxienin=0x7f0800ca;
        public final static int text_gerenzhongxin=0x7f0800b9;
        public final static int text_goldcount=0x7f0800bb;
        public final static int text_hotellist=0x7f0800ad;
        public final static int text_huodongxiangqing=0x7f0800cb;
        public final static int text_jiudiandizhi=0x7f0800d3;
        public final static int text_jiudianjianjie=0x7f0800d2;
        public final static int text_jiudianjianjie1=0x7f0800d5;
        public final static int text_jiudiansheshi=0x7f0800d7;
        public final static int text_kaishidaohang=0x7f0800d6;
        public final static int text_lianxikefu=0x7f0800c0;
        public final static int text_luxianyulan=0x7f0800d0;
        public final static int text_manyichengdu=0x7f0800c7;
        public final static int text_nologin=0x7f0800ba;
        public final static int text_nowangluo=0x7f0800cd;
        public final static int text_order=0x7f0800bd;
        public final static int text_peitaosheshi=0x7f0800c6;
        public final static int text_qupingjia=0x7f0800b8;
        public final static int text_quxiao=0x7f0800c9;
        public final static int text_search=0x7f0800ce;
        public final static int text_shezhi=0x7f0800c3;
        public final static int text_shouhuodizhi=0x7f0800bf;
        public final static int text_tijiao=0x7f0800c8;
        public final static int text_yaoqingma=0x7f0800c2;
        public final static int text_yingjiansheshi=0x7f0800c4;
        public final static int title_activity_main=0x7f0800d8;
        public final static int tpl_boy=0x7f0800a4;
		public final static int tpl_camera=0x7f0800a5;	
		public final static int tpl_cancel=0x7f080099;
		public final static int tpl_change_user_name_title=0x7f0800a7;
		public final static int tpl_change_user_note_title=0x7f0800a8;	
		public final static int tpl_girl=0x7f0800a3;
		public final static int tpl_input_user_name_hint=0x7f0800a9;
		public final static int tpl_input_user_note_hint=0x7f0800aa;	
		public final static int tpl_key_user_gender=0x7f08009c;
		public final static int tpl_key_user_icon=0x7f08009a;
		public final static int tpl_key_user_name=0x7f08009b;
		public final static int tpl_key_user_note=0x7f08009d;
		public final static int tpl_ok=0x7f080098;
		public final static int tpl_picture=0x7f0800a6;
		public final static int tpl_sign_up=0x7f0800a2;
		public final static int tpl_sign_user_info=0x7f0800a1;	
		public final static int tpl_value_user_gender=0x7f08009f;
		public final static int tpl_value_user_name=0x7f08009e;
		public final static int tpl_value_user_note=0x7f0800a0;
		public final static int xlistview_footer_hint_normal=0x7f0800b5;
		public final static int xlistview_footer_hint_ready=0x7f0800b6;
		public final static int xlistview_header_hint_loading=0x7f0800b3;
		public final static int xlistview_header_hint_normal=0x7f0800b1;
		public final static int xlistview_header_hint_ready=0x7f0800b2;
		public final static int xlistview_header_last_time=0x7f0800b4;
    }
    public static final class style {
        public final static int AppBaseTheme=0x7f090003;
        public final static int AppTheme=0x7f090004;
        public final static int BtnStyle=0x7f090011;
        public final static int DatePickStyle=0x7f090010;
        public final static int EditTextStyle=0x7f090014;
        public final static int FullScreenDialog=0x7f09001d;
        public final static int NavPage=0x7f09001e;
        public final static int PersonalBottomStyle=0x7f09000e;
        public final static int PersonalIconStyle=0x7f09000b;
        public final static int PersonalLine=0x7f090008;
        public final static int PersonalMainLayoutStyle=0x7f090009;
        public final static int PersonalNormalStyle=0x7f09000a;
        public final static int PersonalRightIconStyle=0x7f09000d;
        public final static int PersonalTextStyle=0x7f09000c;
        public final static int PhotoLeftStyle=0x7f090016;
        public final static int PhotoRightStyle=0x7f090017;
        public final static int RightStyle=0x7f09000f;
        public final static int TitleIconStyle=0x7f090015;
        public final static int TitleTextStyle=0x7f090013;
        public final static int TopLayoutStyle=0x7f090007;
        public final static int WhiteDialog=0x7f090020;
        public final static int ZHuMengBaseTheme=0x7f090005;
        public final static int base_large_progressbar_style=0x7f09001b;
        public final static int base_listview_style=0x7f09001c;
        public final static int bdp_update_dialog_style=0x7f090000;
        public final static int bdp_update_dialog_style_fullscreen=0x7f090001;
        public final static int bdp_update_progress_download=0x7f090002;
        public final static int dialog=0x7f09001a;
        public final static int myRatingBar=0x7f090006;
        public final static int payCheckBox=0x7f090018;
        public final static int payStyle=0x7f090019;
        public final static int textlight=0x7f09001f;
        public final static int unClick_BtnStyle=0x7f090012;
    }
    public static final class styleable {
		/**
		 * Attributes that can be used with a CirclePageIndicator. <p>Includes
		 * the following attributes:</p> <table> <colgroup align="left" />
		 * <colgroup align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_android_background com.cyreza.zhumengapp:android_background}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_android_orientation com.cyreza.zhumengapp:android_orientation}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_centered com.cyreza.zhumengapp:centered}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_fillColor com.cyreza.zhumengapp:fillColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_pageColor com.cyreza.zhumengapp:pageColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_radius com.cyreza.zhumengapp:radius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_snap com.cyreza.zhumengapp:snap}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_strokeColor com.cyreza.zhumengapp:strokeColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CirclePageIndicator_strokeWidth com.cyreza.zhumengapp:strokeWidth}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #CirclePageIndicator_android_background
		 * @see #CirclePageIndicator_android_orientation
		 * @see #CirclePageIndicator_centered
		 * @see #CirclePageIndicator_fillColor
		 * @see #CirclePageIndicator_pageColor
		 * @see #CirclePageIndicator_radius
		 * @see #CirclePageIndicator_snap
		 * @see #CirclePageIndicator_strokeColor
		 * @see #CirclePageIndicator_strokeWidth
		 */
        public static final int[] CirclePageIndicator={
			0x010100c4, 0x010100d4, 0x7f01001e, 0x7f010020, 0x7f010022, 
			0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026
		};

		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name android:background
		 */
        public static final int CirclePageIndicator_android_background = 1;

		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name android:orientation
		 */
        public static final int CirclePageIndicator_android_orientation = 0;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#centered}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:centered
		 */
        public static final int CirclePageIndicator_centered = 2;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#fillColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:fillColor
		 */
        public static final int CirclePageIndicator_fillColor = 4;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#pageColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:pageColor
		 */
        public static final int CirclePageIndicator_pageColor = 5;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#radius}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:radius
		 */
        public static final int CirclePageIndicator_radius = 6;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#snap}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:snap
		 */
        public static final int CirclePageIndicator_snap = 7;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#strokeColor}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:strokeColor
		 */
        public static final int CirclePageIndicator_strokeColor = 8;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#strokeWidth}
		 * attribute's value can be found in the {@link #CirclePageIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:strokeWidth
		 */
        public static final int CirclePageIndicator_strokeWidth = 3;

		/**
		 * Attributes that can be used with a HorizontalListView. <p>Includes
		 * the following attributes:</p> <table> <colgroup align="left" />
		 * <colgroup align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #HorizontalListView_android_divider com.cyreza.zhumengapp:android_divider}</code></td><td></td></tr>
		 * <tr><td><code>{@link #HorizontalListView_android_fadingEdgeLength com.cyreza.zhumengapp:android_fadingEdgeLength}</code></td><td></td></tr>
		 * <tr><td><code>{@link #HorizontalListView_android_requiresFadingEdge com.cyreza.zhumengapp:android_requiresFadingEdge}</code></td><td></td></tr>
		 * <tr><td><code>{@link #HorizontalListView_dividerWidth com.cyreza.zhumengapp:dividerWidth}</code></td><td></td></tr> </table>
		 * 
		 * @see #HorizontalListView_android_divider
		 * @see #HorizontalListView_android_fadingEdgeLength
		 * @see #HorizontalListView_android_requiresFadingEdge
		 * @see #HorizontalListView_dividerWidth
		 */
        public static final int[] HorizontalListView={
			0x010100e0, 0x01010129, 0x010103a5, 0x7f010027
		};

		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#divider}
		 * attribute's value can be found in the {@link #HorizontalListView}
		 * array.
		 * 
		 * <p>Use <code>HorizontalListView_android_divider</code> to get
		 * the value of the attribute associated with
		 * <code>android:divider</code>.
		 * 
		 * @attr name android:divider
		 */
        public static final int HorizontalListView_android_divider = 1;

		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
		 * attribute's value can be found in the {@link #HorizontalListView}
		 * array.
		 * 
		 * <p>Use <code>HorizontalListView_android_fadingEdgeLength</code> to
		 * get the value of the attribute associated with
		 * <code>android:fadingEdgeLength</code>.
		 * 
		 * @attr name android:fadingEdgeLength
		 */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;

		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
		 * attribute's value can be found in the {@link #HorizontalListView}
		 * array.
		 * 
		 * <p>Use <code>HorizontalListView_android_requiresFadingEdge</code>
		 * to get the value of the attribute associated with
		 * <code>android:requiresFadingEdge</code>.
		 * 
		 * @attr name android:requiresFadingEdge
		 */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;

		/**
		 * <p> This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#dividerWidth}
		 * attribute's value can be found in the {@link #HorizontalListView}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:dividerWidth
		 */
        public static final int HorizontalListView_dividerWidth = 3;

		/**
		 * Attributes that can be used with a IndicatorView. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr> <tr><td><code>{@link #IndicatorView_bottomMargin com.cyreza.zhumengapp:bottomMargin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #IndicatorView_circleMargin com.cyreza.zhumengapp:circleMargin}</code></td><td></td></tr>
		 * <tr><td><code>{@link #IndicatorView_circleWidth com.cyreza.zhumengapp:circleWidth}</code></td><td></td></tr>
		 * <tr><td><code>{@link #IndicatorView_normalCircleColor com.cyreza.zhumengapp:normalCircleColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #IndicatorView_slideCircleColor com.cyreza.zhumengapp:slideCircleColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #IndicatorView_topMargin com.cyreza.zhumengapp:topMargin}</code></td><td></td></tr> </table>
		 * 
		 * @see #IndicatorView_bottomMargin
		 * @see #IndicatorView_circleMargin
		 * @see #IndicatorView_circleWidth
		 * @see #IndicatorView_normalCircleColor
		 * @see #IndicatorView_slideCircleColor
		 * @see #IndicatorView_topMargin
		 */
        public static final int[] IndicatorView={
			0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 
			0x7f01001c
		};

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#bottomMargin}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:bottomMargin
		 */
        public static final int IndicatorView_bottomMargin = 5;

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#circleMargin}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:circleMargin
		 */
        public static final int IndicatorView_circleMargin = 3;

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#circleWidth}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:circleWidth
		 */
        public static final int IndicatorView_circleWidth = 2;

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#normalCircleColor}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:normalCircleColor
		 */
        public static final int IndicatorView_normalCircleColor = 0;

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#slideCircleColor}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:slideCircleColor
		 */
        public static final int IndicatorView_slideCircleColor = 1;

		/**
		 * <p>This indicates that the {@link com.cyreza.zhumengapp.R.attr#topMargin}
		 * attribute's value can be found in the {@link #IndicatorView} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:topMargin
		 */
        public static final int IndicatorView_topMargin = 4;

		/**
		 * Attributes that can be used with a JazzyViewPager. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr> <tr><td><code>{@link #JazzyViewPager_fadeEnabled com.cyreza.zhumengapp:fadeEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #JazzyViewPager_outlineColor com.cyreza.zhumengapp:outlineColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #JazzyViewPager_outlineEnabled com.cyreza.zhumengapp:outlineEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #JazzyViewPager_style com.cyreza.zhumengapp:style}</code></td><td></td></tr> </table>
		 * 
		 * @see #JazzyViewPager_fadeEnabled
		 * @see #JazzyViewPager_outlineColor
		 * @see #JazzyViewPager_outlineEnabled
		 * @see #JazzyViewPager_style
		 */
        public static final int[] JazzyViewPager={
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
		};

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#fadeEnabled}
		 * attribute's value can be found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:fadeEnabled
		 */
        public static final int JazzyViewPager_fadeEnabled = 1;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#outlineColor}
		 * attribute's value can be found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:outlineColor
		 */
        public static final int JazzyViewPager_outlineColor = 3;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#outlineEnabled}
		 * attribute's value can be found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:outlineEnabled
		 */
        public static final int JazzyViewPager_outlineEnabled = 2;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#style}
		 * attribute's value can be found in the {@link #JazzyViewPager} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:style
		 */
        public static final int JazzyViewPager_style = 0;

		/**
		 * Attributes that can be used with a PullToRefresh. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.cyreza.zhumengapp:ptrAdapterViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.cyreza.zhumengapp:ptrAnimationStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.cyreza.zhumengapp:ptrDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.cyreza.zhumengapp:ptrDrawableBottom}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.cyreza.zhumengapp:ptrDrawableEnd}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.cyreza.zhumengapp:ptrDrawableStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.cyreza.zhumengapp:ptrDrawableTop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.cyreza.zhumengapp:ptrHeaderBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.cyreza.zhumengapp:ptrHeaderSubTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.cyreza.zhumengapp:ptrHeaderTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.cyreza.zhumengapp:ptrHeaderTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.cyreza.zhumengapp:ptrListViewExtrasEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrMode com.cyreza.zhumengapp:ptrMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.cyreza.zhumengapp:ptrOverScroll}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.cyreza.zhumengapp:ptrRefreshableViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.cyreza.zhumengapp:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.cyreza.zhumengapp:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.cyreza.zhumengapp:ptrShowIndicator}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.cyreza.zhumengapp:ptrSubHeaderTextAppearance}</code></td><td></td></tr> </table>
		 * 
		 * @see #PullToRefresh_ptrAdapterViewBackground
		 * @see #PullToRefresh_ptrAnimationStyle
		 * @see #PullToRefresh_ptrDrawable
		 * @see #PullToRefresh_ptrDrawableBottom
		 * @see #PullToRefresh_ptrDrawableEnd
		 * @see #PullToRefresh_ptrDrawableStart
		 * @see #PullToRefresh_ptrDrawableTop
		 * @see #PullToRefresh_ptrHeaderBackground
		 * @see #PullToRefresh_ptrHeaderSubTextColor
		 * @see #PullToRefresh_ptrHeaderTextColor
		 * @see #PullToRefresh_ptrHeaderTextAppearance
		 * @see #PullToRefresh_ptrListViewExtrasEnabled
		 * @see #PullToRefresh_ptrMode
		 * @see #PullToRefresh_ptrOverScroll
		 * @see #PullToRefresh_ptrRefreshableViewBackground
		 * @see #PullToRefresh_ptrRotateDrawableWhilePulling
		 * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @see #PullToRefresh_ptrShowIndicator
		 * @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
        public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
		};

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrAdapterViewBackground
		 */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrAnimationStyle}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrAnimationStyle
		 */
        public static final int PullToRefresh_ptrAnimationStyle = 12;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrDrawable}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrDrawable
		 */
        public static final int PullToRefresh_ptrDrawable = 6;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrDrawableBottom}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrDrawableBottom
		 */
        public static final int PullToRefresh_ptrDrawableBottom = 18;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrDrawableEnd}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrDrawableEnd
		 */
        public static final int PullToRefresh_ptrDrawableEnd = 8;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrDrawableStart}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrDrawableStart
		 */
        public static final int PullToRefresh_ptrDrawableStart = 7;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrDrawableTop
		 */
        public static final int PullToRefresh_ptrDrawableTop = 17;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrHeaderBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrHeaderBackground
		 */
        public static final int PullToRefresh_ptrHeaderBackground = 1;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrHeaderSubTextColor
		 */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrHeaderTextAppearance
		 */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrHeaderTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrHeaderTextColor
		 */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrListViewExtrasEnabled
		 */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrMode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrMode
		 */
        public static final int PullToRefresh_ptrMode = 4;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrOverScroll}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrOverScroll
		 */
        public static final int PullToRefresh_ptrOverScroll = 9;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrRefreshableViewBackground
		 */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrRotateDrawableWhilePulling
		 */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrScrollingWhileRefreshingEnabled
		 */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrShowIndicator}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrShowIndicator
		 */
        public static final int PullToRefresh_ptrShowIndicator = 5;

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 * @attr name com.cyreza.zhumengapp:ptrSubHeaderTextAppearance
		 */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		/**
		 * Attributes that can be used with a ViewPagerIndicator. <p>Includes
		 * the following attributes:</p> <table> <colgroup align="left" />
		 * <colgroup align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle com.cyreza.zhumengapp:vpiCirclePageIndicatorStyle}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 */
        public static final int[] ViewPagerIndicator={
			0x7f01001d
		};

		/**
		 * <p>This symbol is the offset where the {@link com.cyreza.zhumengapp.R.attr#vpiCirclePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 * 
		 * @attr name com.cyreza.zhumengapp:vpiCirclePageIndicatorStyle
		 */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    }
}
