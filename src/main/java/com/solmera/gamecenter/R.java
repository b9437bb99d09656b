package com.solmera.gamecenter;

public final class R {
    public static final class anim {
        public static final int flow_to_left=0x7f040000;
        public static final int load_more_progress_anim=0x7f040001;
        public static final int slide_in_from_bottom=0x7f040002;
        public static final int slide_in_from_top=0x7f040003;
        public static final int slide_left_in=0x7f040004;
        public static final int slide_left_out=0x7f040005;
        public static final int slide_out_to_bottom=0x7f040006;
        public static final int slide_out_to_top=0x7f040007;
        public static final int slide_right_in=0x7f040008;
        public static final int slide_right_out=0x7f040009;
        public static final int umeng_socialize_fade_in=0x7f04000a;
        public static final int umeng_socialize_fade_out=0x7f04000b;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000c;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04000d;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04000e;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04000f;
    }
    public static final class array {
        public static final int download_tab_text=0x7f070000;
        public static final int highspeed_download_dir=0x7f070001;
        public static final int large_game_tab_text=0x7f070002;
        public static final int main_tab_text=0x7f070003;
        public static final int news_tab_text=0x7f070004;
        public static final int update_tab_text=0x7f070005;
    }
    public static final class attr {
        public static final int EdgeFlag=0x7f01003d;
        public static final int EdgeSize=0x7f01003c;
        public static final int ShadowBottom=0x7f010040;
        public static final int ShadowLeft=0x7f01003e;
        public static final int ShadowRight=0x7f01003f;
        public static final int SwipeBackLayoutStyle=0x7f010000;
        public static final int animate_changes=0x7f010003;
        public static final int barColor=0x7f01000a;
        public static final int behindOffset=0x7f010031;
        public static final int behindScrollScale=0x7f010033;
        public static final int behindWidth=0x7f010032;
        public static final int borderRadius=0x7f010001;
        public static final int default_image=0x7f010006;
        public static final int error_image=0x7f010007;
        public static final int fade_in_animate=0x7f010008;
        public static final int fadeDegree=0x7f010039;
        public static final int fadeDelay=0x7f01000c;
        public static final int fadeDuration=0x7f01000d;
        public static final int fadeEnabled=0x7f010038;
        public static final int highlightColor=0x7f01000b;
        public static final int in_animation=0x7f010004;
        public static final int mode=0x7f01002e;
        public static final int out_animation=0x7f010005;
        public static final int pageWidth=0x7f010009;
        public static final int ptrAdapterViewBackground=0x7f01001f;
        public static final int ptrAnimationStyle=0x7f01001b;
        public static final int ptrDrawable=0x7f010015;
        public static final int ptrDrawableBottom=0x7f010021;
        public static final int ptrDrawableEnd=0x7f010017;
        public static final int ptrDrawableStart=0x7f010016;
        public static final int ptrDrawableTop=0x7f010020;
        public static final int ptrHeaderBackground=0x7f010010;
        public static final int ptrHeaderSubTextColor=0x7f010012;
        public static final int ptrHeaderTextAppearance=0x7f010019;
        public static final int ptrHeaderTextColor=0x7f010011;
        public static final int ptrListViewExtrasEnabled=0x7f01001d;
        public static final int ptrMode=0x7f010013;
        public static final int ptrOverScroll=0x7f010018;
        public static final int ptrRefreshableViewBackground=0x7f01000f;
        public static final int ptrRotateDrawableWhilePulling=0x7f01001e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01001c;
        public static final int ptrShowIndicator=0x7f010014;
        public static final int ptrSubHeaderTextAppearance=0x7f01001a;
        public static final int riv_border_color=0x7f010028;
        public static final int riv_border_width=0x7f010027;
        public static final int riv_corner_radius=0x7f010026;
        public static final int riv_mutate_background=0x7f010029;
        public static final int riv_oval=0x7f01002a;
        public static final int riv_tile_mode=0x7f01002b;
        public static final int riv_tile_mode_x=0x7f01002c;
        public static final int riv_tile_mode_y=0x7f01002d;
        public static final int roundColor=0x7f010022;
        public static final int roundProgressColor=0x7f010023;
        public static final int roundRectRadius=0x7f01000e;
        public static final int roundWidth=0x7f010024;
        public static final int selectorDrawable=0x7f01003b;
        public static final int selectorEnabled=0x7f01003a;
        public static final int shadowDrawable=0x7f010036;
        public static final int shadowWidth=0x7f010037;
        public static final int style=0x7f010025;
        public static final int touchModeAbove=0x7f010034;
        public static final int touchModeBehind=0x7f010035;
        public static final int type=0x7f010002;
        public static final int viewAbove=0x7f01002f;
        public static final int viewBehind=0x7f010030;
    }
    public static final class color {
        public static final int about_bottom_text_view=0x7f080000;
        public static final int about_statement=0x7f080001;
        public static final int about_versions=0x7f080002;
        public static final int active_bg=0x7f080003;
        public static final int aliceblue=0x7f080004;
        public static final int antiquewhite=0x7f080005;
        public static final int aqua=0x7f080006;
        public static final int aquamarine=0x7f080007;
        public static final int azure=0x7f080008;
        public static final int barrage_color_blue=0x7f080009;
        public static final int barrage_color_green=0x7f08000a;
        public static final int barrage_color_red=0x7f08000b;
        public static final int beige=0x7f08000c;
        public static final int bisque=0x7f08000d;
        public static final int black=0x7f08000e;
        public static final int blanchedalmond=0x7f08000f;
        public static final int blue=0x7f080010;
        public static final int blueviolet=0x7f080011;
        /**  底部tab  
 */
        public static final int bottom_nav_tab_text_color=0x7f0800db;
        public static final int brown=0x7f080012;
        public static final int burlywood=0x7f080013;
        public static final int cadetblue=0x7f080014;
        public static final int chartreuse=0x7f080015;
        public static final int chocolate=0x7f080016;
        public static final int classification_top_bg=0x7f080017;
        public static final int common_nav_text_default_color=0x7f080018;
        public static final int common_titlebar_color=0x7f080019;
        public static final int coral=0x7f08001a;
        public static final int cornflowerblue=0x7f08001b;
        public static final int cornsilk=0x7f08001c;
        public static final int crimson=0x7f08001d;
        public static final int cyan=0x7f08001e;
        public static final int darkblue=0x7f08001f;
        public static final int darkcyan=0x7f080020;
        public static final int darkgoldenrod=0x7f080021;
        public static final int darkgray=0x7f080022;
        public static final int darkgreen=0x7f080023;
        public static final int darkgrey=0x7f080024;
        public static final int darkkhaki=0x7f080025;
        public static final int darkmagenta=0x7f080026;
        public static final int darkolivegreen=0x7f080027;
        public static final int darkorange=0x7f080028;
        public static final int darkorchid=0x7f080029;
        public static final int darkred=0x7f08002a;
        public static final int darksalmon=0x7f08002b;
        public static final int darkseagreen=0x7f08002c;
        public static final int darkslateblue=0x7f08002d;
        public static final int darkslategray=0x7f08002e;
        public static final int darkslategrey=0x7f08002f;
        public static final int darkturquoise=0x7f080030;
        public static final int darkviolet=0x7f080031;
        public static final int deeppink=0x7f080032;
        public static final int deepskyblue=0x7f080033;
        public static final int dialog_button_color=0x7f080034;
        public static final int dialog_content_color=0x7f080035;
        public static final int dialog_divider_line=0x7f080036;
        public static final int dimgray=0x7f080037;
        public static final int dimgrey=0x7f080038;
        public static final int dodgerblue=0x7f080039;
        /**  下载统计弹窗  
 */
        public static final int download_count_pop_bg=0x7f08003a;
        public static final int download_fragment_blue_color=0x7f08003b;
        public static final int download_fragment_update_bottom_bar_divider_color=0x7f08003c;
        public static final int firebrick=0x7f08003d;
        public static final int floralwhite=0x7f08003e;
        public static final int forestgreen=0x7f08003f;
        public static final int fuchsia=0x7f080040;
        public static final int gainsboro=0x7f080041;
        public static final int game_update_text_tab_unselect=0x7f080042;
        public static final int ghostwhite=0x7f080043;
        public static final int gift_code_color=0x7f080044;
        public static final int gift_get__color=0x7f080045;
        public static final int gift_get_count_color=0x7f080046;
        public static final int gift_more=0x7f080047;
        public static final int gold=0x7f080048;
        public static final int goldenrod=0x7f080049;
        public static final int gray=0x7f08004a;
        public static final int green=0x7f08004b;
        public static final int greenyellow=0x7f08004c;
        public static final int grey=0x7f08004d;
        public static final int guide_statubar_bg=0x7f08004e;
        public static final int honeydew=0x7f08004f;
        public static final int hotpink=0x7f080050;
        public static final int indianred=0x7f080051;
        public static final int indigo=0x7f080052;
        public static final int ivory=0x7f080053;
        public static final int khaki=0x7f080054;
        public static final int lavender=0x7f080055;
        public static final int lavenderblush=0x7f080056;
        public static final int lawngreen=0x7f080057;
        public static final int lemonchiffon=0x7f080058;
        public static final int lightblue=0x7f080059;
        public static final int lightcoral=0x7f08005a;
        public static final int lightcyan=0x7f08005b;
        public static final int lightgoldenrodyellow=0x7f08005c;
        public static final int lightgray=0x7f08005d;
        public static final int lightgreen=0x7f08005e;
        public static final int lightgrey=0x7f08005f;
        public static final int lightpink=0x7f080060;
        public static final int lightsalmon=0x7f080061;
        public static final int lightseagreen=0x7f080062;
        public static final int lightskyblue=0x7f080063;
        public static final int lightslategray=0x7f080064;
        public static final int lightslategrey=0x7f080065;
        public static final int lightsteelblue=0x7f080066;
        public static final int lightyellow=0x7f080067;
        public static final int lime=0x7f080068;
        public static final int limegreen=0x7f080069;
        public static final int linen=0x7f08006a;
        public static final int list_view_app_desc_color=0x7f08006b;
        public static final int list_view_app_title_color=0x7f08006c;
        public static final int list_view_item_vertical_divider_color=0x7f08006d;
        public static final int magenta=0x7f08006e;
        public static final int main_tab_text_color=0x7f0800dc;
        public static final int main_tab_text_color1=0x7f0800dd;
        public static final int manager_bg=0x7f08006f;
        public static final int manager_deliver=0x7f080070;
        public static final int manager_greytxt_bg=0x7f080071;
        public static final int maroon=0x7f080072;
        public static final int mediumaquamarine=0x7f080073;
        public static final int mediumblue=0x7f080074;
        public static final int mediumorchid=0x7f080075;
        public static final int mediumpurple=0x7f080076;
        public static final int mediumseagreen=0x7f080077;
        public static final int mediumslateblue=0x7f080078;
        public static final int mediumspringgreen=0x7f080079;
        public static final int mediumturquoise=0x7f08007a;
        public static final int mediumvioletred=0x7f08007b;
        public static final int midnightblue=0x7f08007c;
        public static final int mintcream=0x7f08007d;
        public static final int mistyrose=0x7f08007e;
        public static final int moccasin=0x7f08007f;
        public static final int navajowhite=0x7f080080;
        public static final int navy=0x7f080081;
        /**  no data 重试按钮文字颜色 
 */
        public static final int no_data_retry_text_color=0x7f080082;
        public static final int notification_result_color=0x7f080083;
        public static final int oldlace=0x7f080084;
        public static final int olive=0x7f080085;
        public static final int olivedrab=0x7f080086;
        public static final int orange=0x7f080087;
        public static final int orangered=0x7f080088;
        public static final int orchid=0x7f080089;
        public static final int palegoldenrod=0x7f08008a;
        public static final int palegreen=0x7f08008b;
        public static final int paleturquoise=0x7f08008c;
        public static final int palevioletred=0x7f08008d;
        public static final int papayawhip=0x7f08008e;
        public static final int peachpuff=0x7f08008f;
        public static final int peru=0x7f080090;
        public static final int photo_crop_dim_color=0x7f080091;
        public static final int photo_crop_highlight_color=0x7f080092;
        public static final int pink=0x7f080093;
        public static final int plum=0x7f080094;
        public static final int powderblue=0x7f080095;
        public static final int progress_bar_color=0x7f080096;
        public static final int progressbar_bule_color=0x7f080097;
        public static final int purple=0x7f080098;
        public static final int rank_1=0x7f080099;
        public static final int rank_2=0x7f08009a;
        public static final int rank_3=0x7f08009b;
        public static final int rank_default=0x7f08009c;
        public static final int red=0x7f08009d;
        public static final int rosybrown=0x7f08009e;
        public static final int royalblue=0x7f08009f;
        public static final int saddlebrown=0x7f0800a0;
        public static final int salmon=0x7f0800a1;
        public static final int sandybrown=0x7f0800a2;
        public static final int seagreen=0x7f0800a3;
        public static final int search_hot_bg=0x7f0800a4;
        public static final int seashell=0x7f0800a5;
        public static final int setting_background_color=0x7f0800a6;
        public static final int setting_blue=0x7f0800a7;
        public static final int setting_dark_gray=0x7f0800a8;
        /**  设置分割线 
 */
        public static final int setting_task_cut_off_line=0x7f0800a9;
        public static final int share_cancel_color=0x7f0800aa;
        public static final int share_line=0x7f0800ab;
        public static final int share_text_color=0x7f0800ac;
        public static final int sienna=0x7f0800ad;
        public static final int silver=0x7f0800ae;
        public static final int skyblue=0x7f0800af;
        public static final int slateblue=0x7f0800b0;
        public static final int slategray=0x7f0800b1;
        public static final int slategrey=0x7f0800b2;
        public static final int snow=0x7f0800b3;
        public static final int solid_black=0x7f0800b4;
        public static final int speed_up_bg=0x7f0800b5;
        public static final int springgreen=0x7f0800b6;
        public static final int start_statusbar_bg=0x7f0800b7;
        public static final int steelblue=0x7f0800b8;
        /**  分割线  
 */
        public static final int storage_divider=0x7f0800b9;
        /**  已用空间及内存数字颜色  
 */
        public static final int storage_text_color=0x7f0800ba;
        public static final int tab_bg_color_select=0x7f0800bb;
        public static final int tab_indicator_color_selected=0x7f0800bc;
        public static final int tan=0x7f0800bd;
        public static final int teal=0x7f0800be;
        public static final int thistle=0x7f0800bf;
        public static final int tomato=0x7f0800c0;
        public static final int transparent=0x7f0800c1;
        public static final int turquoise=0x7f0800c2;
        public static final int umeng_socialize_color_group=0x7f0800c3;
        public static final int umeng_socialize_comments_bg=0x7f0800c4;
        public static final int umeng_socialize_divider=0x7f0800c5;
        public static final int umeng_socialize_edit_bg=0x7f0800c6;
        public static final int umeng_socialize_grid_divider_line=0x7f0800c7;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0800c8;
        public static final int umeng_socialize_list_item_textcolor=0x7f0800c9;
        public static final int umeng_socialize_text_friends_list=0x7f0800ca;
        public static final int umeng_socialize_text_share_content=0x7f0800cb;
        public static final int umeng_socialize_text_time=0x7f0800cc;
        public static final int umeng_socialize_text_title=0x7f0800cd;
        public static final int umeng_socialize_text_ucenter=0x7f0800ce;
        public static final int umeng_socialize_ucenter_bg=0x7f0800cf;
        /**  通知颜色  
 */
        public static final int unzip_notification_progress_text_color=0x7f0800d0;
        public static final int unzip_notification_title_color=0x7f0800d1;
        public static final int unzip_progress_bar_color=0x7f0800d2;
        public static final int violet=0x7f0800d3;
        public static final int welfare_deliver_bg=0x7f0800d4;
        public static final int welfare_title=0x7f0800d5;
        public static final int welfare_title_gone=0x7f0800d6;
        public static final int wheat=0x7f0800d7;
        public static final int white=0x7f0800d8;
        public static final int whitesmoke=0x7f0800d9;
        public static final int yellow=0x7f0800da;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_list_item_divider_height=0x7f060001;
        public static final int activity_vertical_margin=0x7f060002;
        public static final int alphabet_size=0x7f060003;
        public static final int barrage_one_margin=0x7f060004;
        public static final int barrage_three_margin=0x7f060005;
        public static final int barrage_two_margin=0x7f060006;
        public static final int guide_indicator_padding=0x7f060007;
        public static final int header_footer_left_right_padding=0x7f060008;
        public static final int header_footer_top_bottom_padding=0x7f060009;
        public static final int image_tip_height=0x7f06000a;
        public static final int image_tip_width=0x7f06000b;
        public static final int indicator_corner_radius=0x7f06000c;
        public static final int indicator_internal_padding=0x7f06000d;
        public static final int indicator_right_padding=0x7f06000e;
        public static final int item_padding=0x7f06000f;
        public static final int layout_text_padding=0x7f060010;
        public static final int loading_bg_width=0x7f060011;
        public static final int new_game_drawable_padding=0x7f060012;
        public static final int new_game_image_middle_padding=0x7f060013;
        public static final int new_game_item_image_height=0x7f060014;
        public static final int new_game_section_padding=0x7f060015;
        public static final int new_games_section_item_image_height=0x7f060016;
        public static final int photo_crop_stroke_width=0x7f060017;
        public static final int photo_crop_width=0x7f060018;
        public static final int photo_preview_size=0x7f060019;
        public static final int rect_corner_radius=0x7f06001a;
        public static final int rhythm_edge_size_for_shift=0x7f06001b;
        public static final int rhythm_icon_margin=0x7f06001c;
        public static final int rhythm_item_height=0x7f06001d;
        public static final int rhythm_layout_height=0x7f06001e;
        public static final int shadow_width=0x7f06001f;
        public static final int slidingmenu_offset=0x7f060020;
        public static final int text_size_10=0x7f060021;
        public static final int text_size_12=0x7f060022;
        public static final int text_size_13=0x7f060023;
        public static final int text_size_14=0x7f060024;
        public static final int text_size_15=0x7f060025;
        public static final int text_size_16=0x7f060026;
        public static final int text_size_24=0x7f060027;
        public static final int text_size_9=0x7f060028;
        public static final int umeng_socialize_pad_window_height=0x7f060029;
        public static final int umeng_socialize_pad_window_width=0x7f06002a;
        public static final int update_rect_corner_radius=0x7f06002b;
    }
    public static final class drawable {
        public static final int active_activing=0x7f020000;
        public static final int active_end=0x7f020001;
        public static final int activity_list_item_default_img=0x7f020002;
        public static final int anim_loading=0x7f020003;
        public static final int anim_pulltorefresh=0x7f020004;
        public static final int arrow_category_right=0x7f020005;
        public static final int arrow_down_btn=0x7f020006;
        /**  更新时的向下箭头  
 */
        public static final int arrow_download_update_toast=0x7f020007;
        public static final int arrow_more=0x7f020008;
        public static final int arrow_right=0x7f020009;
        public static final int arrow_up_btn=0x7f02000a;
        public static final int back_btn=0x7f02000b;
        /**  详情返回键的图片  
 */
        public static final int back_detall_btn=0x7f02000c;
        public static final int banner_h5_head=0x7f02000d;
        public static final int banner_hot=0x7f02000e;
        public static final int banner_indicator=0x7f02000f;
        public static final int banner_indicator_pressed=0x7f020010;
        public static final int banner_nav_point_selector=0x7f020011;
        public static final int banner_new_game=0x7f020012;
        public static final int banner_newgame=0x7f020013;
        public static final int blue_pic_download=0x7f020014;
        public static final int blue_rect_shape=0x7f020015;
        public static final int btn_c_pop=0x7f020016;
        public static final int btn_get_mygift=0x7f020017;
        public static final int btn_like=0x7f020018;
        public static final int btn_liked=0x7f020019;
        public static final int btn_right_mygift=0x7f02001a;
        public static final int cancel_btn=0x7f02001b;
        public static final int change_btn=0x7f02001c;
        /**  更新时的进度条  
 */
        public static final int check_update_progressbar=0x7f02001d;
        /**  详情返回键点击后的图片  
 */
        public static final int click_back_detall_btn=0x7f02001e;
        public static final int click_btn_c_pop=0x7f02001f;
        public static final int click_btn_get_mygift=0x7f020020;
        /**  继续下载按钮点击  
 */
        public static final int click_continue_btn_list=0x7f020021;
        public static final int click_delete_btn=0x7f020022;
        public static final int click_download_btn=0x7f020023;
        /**  下载按钮点击  
 */
        public static final int click_download_btn_list=0x7f020024;
        /**  安装按钮点击  
 */
        public static final int click_install_btn_list=0x7f020025;
        public static final int click_no_data_cancel_bg=0x7f020026;
        public static final int click_no_data_confirm_bg=0x7f020027;
        /** 点击重试按钮界面 
 */
        public static final int click_no_data_retry_btn_bg=0x7f020028;
        /**  打开按钮点击  
 */
        public static final int click_open_btn_list=0x7f020029;
        /**  暂停按钮点击  
 */
        public static final int click_pause__btn_list=0x7f02002a;
        /**  恢复按钮点击  
 */
        public static final int click_recover_btn_list=0x7f02002b;
        /**  重试按钮点击  
 */
        public static final int click_retry_btn_list=0x7f02002c;
        public static final int click_search_keywords=0x7f02002d;
        /**  更新按钮点击  
 */
        public static final int click_update_btn_list=0x7f02002e;
        public static final int corners=0x7f02002f;
        public static final int corners1=0x7f020030;
        public static final int corners2=0x7f020031;
        public static final int default_icon=0x7f020032;
        public static final int default_image=0x7f020033;
        public static final int default_imagefullsize=0x7f020034;
        public static final int default_ptr_flip=0x7f020035;
        public static final int default_ptr_rotate=0x7f020036;
        public static final int default_res_icon=0x7f020037;
        public static final int defaultimage2=0x7f020038;
        /**  桌面背景  
 */
        public static final int desktop_bg=0x7f020039;
        public static final int desktop_close=0x7f02003a;
        public static final int desktop_more=0x7f02003b;
        public static final int desktop_setting=0x7f02003c;
        public static final int desktop_setting_bg=0x7f02003d;
        public static final int desktop_top=0x7f02003e;
        public static final int desktop_uninstall=0x7f02003f;
        public static final int desktop_uninstall_click=0x7f020040;
        public static final int detail_erro_img=0x7f020041;
        public static final int detail_favorites_selector=0x7f020042;
        public static final int detailerroimagefullsize=0x7f020043;
        public static final int dialog_accessibility_auto_install=0x7f020044;
        public static final int dialog_accessibility_close=0x7f020045;
        public static final int dialog_bg=0x7f020046;
        public static final int download_badge_icon=0x7f020047;
        /**  继续按钮  
 */
        public static final int download_state_continue=0x7f020048;
        /**  删除按钮  
 */
        public static final int download_state_delete=0x7f020049;
        /**  下载按钮  
 */
        public static final int download_state_download=0x7f02004a;
        public static final int download_state_downloading=0x7f02004b;
        /**  按钮安装  
 */
        public static final int download_state_install=0x7f02004c;
        /**  按钮打开  
 */
        public static final int download_state_open=0x7f02004d;
        /**  重试按钮  
 */
        public static final int download_state_retry=0x7f02004e;
        /**  等待解压按钮  
 */
        public static final int download_state_unzip=0x7f02004f;
        /**  更新按钮  
 */
        public static final int download_state_update=0x7f020050;
        public static final int first_loading=0x7f020051;
        /**  下载管理的tab下的moren图片  
 */
        public static final int game_downloadmanager_tab_indicator_color=0x7f020052;
        public static final int goto_my_gift=0x7f020053;
        public static final int guide_1=0x7f020054;
        public static final int guide_2=0x7f020055;
        public static final int guide_switch_1=0x7f020056;
        public static final int guide_switch_2=0x7f020057;
        public static final int home_card_bg=0x7f020058;
        public static final int home_icon_bg=0x7f020059;
        public static final int home_layout_item_bg=0x7f02005a;
        public static final int ic_launcher=0x7f02005b;
        public static final int icon160mask=0x7f02005c;
        public static final int icon210mask=0x7f02005d;
        public static final int icon_beauty_game=0x7f02005e;
        public static final int icon_delete=0x7f02005f;
        public static final int icon_detail_favorited=0x7f020060;
        public static final int icon_detail_favorites=0x7f020061;
        public static final int icon_detail_share=0x7f020062;
        public static final int icon_find=0x7f020063;
        public static final int icon_h5=0x7f020064;
        public static final int icon_home_topic_tab=0x7f020065;
        public static final int icon_hot_category_default=0x7f020066;
        /**  主页面tab文字小图片  
 */
        public static final int icon_must_play=0x7f020067;
        public static final int icon_new=0x7f020068;
        public static final int icon_news_default=0x7f020069;
        public static final int icon_red=0x7f02006a;
        public static final int icon_setting_favorites=0x7f02006b;
        public static final int icon_standalone=0x7f02006c;
        public static final int icon_topic=0x7f02006d;
        public static final int indicator_arrow=0x7f02006e;
        public static final int indicator_bg_bottom=0x7f02006f;
        public static final int indicator_bg_top=0x7f020070;
        /**  列表默认背景  
 */
        public static final int list_default_shape=0x7f020071;
        public static final int list_large_game_item_bg=0x7f020072;
        public static final int list_pressed_shape=0x7f020073;
        public static final int loading_1=0x7f020074;
        public static final int loading_2=0x7f020075;
        public static final int loading_3=0x7f020076;
        public static final int loading_4=0x7f020077;
        public static final int loading_5=0x7f020078;
        public static final int loading_6=0x7f020079;
        public static final int loading_7=0x7f02007a;
        public static final int loading_8=0x7f02007b;
        public static final int menu_default_shape=0x7f02007c;
        public static final int menu_pressed_shape=0x7f02007d;
        public static final int more_arrow_icon=0x7f02007e;
        public static final int more_arrow_icon_pressed=0x7f02007f;
        public static final int must_play_installed=0x7f020080;
        /**  必玩横列表勾选图片  
 */
        public static final int must_play_selected=0x7f020081;
        public static final int mygame=0x7f020082;
        public static final int no_data_cancel_bg=0x7f020083;
        public static final int no_data_confirm_bg=0x7f020084;
        public static final int no_data_load_failed=0x7f020085;
        public static final int no_data_no_content=0x7f020086;
        public static final int no_data_no_net=0x7f020087;
        /** 重试无数据界面 
 */
        public static final int no_data_retry_btn_bg=0x7f020088;
        public static final int patch_download_bg=0x7f020089;
        public static final int pic_about_mine=0x7f02008a;
        public static final int pic_checkupdate_mine=0x7f02008b;
        public static final int pic_compose_mine=0x7f02008c;
        public static final int pic_download_mine=0x7f02008d;
        public static final int pic_gift=0x7f02008e;
        public static final int pic_gift_list=0x7f02008f;
        public static final int pic_gift_mine=0x7f020090;
        public static final int pic_mygift=0x7f020091;
        public static final int pic_setting_mine=0x7f020092;
        public static final int pic_update_mine=0x7f020093;
        public static final int pickoff_btn_setting=0x7f020094;
        public static final int pickon_btn_setting=0x7f020095;
        public static final int point_pic_search=0x7f020096;
        public static final int preloader_2_00000=0x7f020097;
        public static final int preloader_2_00001=0x7f020098;
        public static final int preloader_2_00002=0x7f020099;
        public static final int preloader_2_00003=0x7f02009a;
        public static final int preloader_2_00004=0x7f02009b;
        public static final int preloader_2_00005=0x7f02009c;
        public static final int preloader_2_00006=0x7f02009d;
        public static final int preloader_2_00007=0x7f02009e;
        public static final int preloader_2_00008=0x7f02009f;
        public static final int preloader_2_00009=0x7f0200a0;
        public static final int preloader_2_00010=0x7f0200a1;
        public static final int preloader_2_00011=0x7f0200a2;
        public static final int preloader_2_00012=0x7f0200a3;
        public static final int preloader_2_00013=0x7f0200a4;
        public static final int preloader_2_00014=0x7f0200a5;
        public static final int preloader_2_00015=0x7f0200a6;
        public static final int preloader_2_00016=0x7f0200a7;
        public static final int preloader_2_00017=0x7f0200a8;
        public static final int preloader_2_00018=0x7f0200a9;
        public static final int preloader_2_00019=0x7f0200aa;
        public static final int preloader_2_00020=0x7f0200ab;
        public static final int preloader_2_00021=0x7f0200ac;
        public static final int preloader_2_00022=0x7f0200ad;
        public static final int preloader_2_00023=0x7f0200ae;
        public static final int preloader_2_00024=0x7f0200af;
        public static final int preloader_2_00025=0x7f0200b0;
        public static final int preloader_2_00026=0x7f0200b1;
        public static final int preloader_2_00027=0x7f0200b2;
        public static final int preloader_2_00028=0x7f0200b3;
        public static final int preloader_2_00029=0x7f0200b4;
        public static final int preloader_2_00030=0x7f0200b5;
        public static final int preloader_2_00031=0x7f0200b6;
        public static final int preloader_2_00032=0x7f0200b7;
        public static final int preloader_2_00033=0x7f0200b8;
        public static final int preloader_2_00034=0x7f0200b9;
        public static final int preloader_2_00035=0x7f0200ba;
        public static final int preloader_2_00036=0x7f0200bb;
        public static final int preloader_2_00037=0x7f0200bc;
        public static final int preloader_2_00038=0x7f0200bd;
        public static final int preloader_3_00000=0x7f0200be;
        public static final int preloader_3_00001=0x7f0200bf;
        public static final int preloader_3_00002=0x7f0200c0;
        public static final int preloader_3_00003=0x7f0200c1;
        public static final int preloader_3_00004=0x7f0200c2;
        public static final int preloader_3_00005=0x7f0200c3;
        public static final int preloader_3_00006=0x7f0200c4;
        public static final int preloader_3_00007=0x7f0200c5;
        public static final int preloader_3_00008=0x7f0200c6;
        public static final int preloader_3_00009=0x7f0200c7;
        public static final int preloader_3_00010=0x7f0200c8;
        public static final int preloader_3_00011=0x7f0200c9;
        public static final int preloader_3_00012=0x7f0200ca;
        public static final int preloader_3_00013=0x7f0200cb;
        public static final int preloader_3_00014=0x7f0200cc;
        public static final int preloader_3_00015=0x7f0200cd;
        public static final int preloader_3_00016=0x7f0200ce;
        public static final int preloader_3_00017=0x7f0200cf;
        public static final int preloader_3_00018=0x7f0200d0;
        public static final int preloader_3_00019=0x7f0200d1;
        public static final int preloader_3_00020=0x7f0200d2;
        public static final int preloader_3_00021=0x7f0200d3;
        public static final int preloader_3_00022=0x7f0200d4;
        public static final int progress_bar_init_bg=0x7f0200d5;
        public static final int progress_selector=0x7f0200d6;
        public static final int progressbar_item_download=0x7f0200d7;
        public static final int progressbar_item_unzip=0x7f0200d8;
        public static final int push=0x7f0200d9;
        /**  分享界面的图片  
 */
        public static final int qqicon=0x7f0200da;
        public static final int recover_btn_list=0x7f0200db;
        /**  相对布局的progressbar样式  
 */
        public static final int relative_progress_selector=0x7f0200dc;
        public static final int right_arrow=0x7f0200dd;
        public static final int search_input=0x7f0200de;
        public static final int search_keywords=0x7f0200df;
        public static final int search_pic=0x7f0200e0;
        public static final int selector_back_detail_btn=0x7f0200e1;
        public static final int selector_btn_get_mygift=0x7f0200e2;
        public static final int selector_btn_like=0x7f0200e3;
        public static final int selector_btn_look_gift=0x7f0200e4;
        public static final int selector_btn_overtime_gift=0x7f0200e5;
        public static final int selector_click_delete_btn=0x7f0200e6;
        public static final int selector_click_desktop_uninstall=0x7f0200e7;
        /**  下载按钮点击的图片选择器  
 */
        public static final int selector_click_download_btn_list=0x7f0200e8;
        public static final int selector_click_download_detall_btn=0x7f0200e9;
        public static final int selector_click_install_btn_list=0x7f0200ea;
        public static final int selector_click_install_detall_btn=0x7f0200eb;
        public static final int selector_click_installing_btn_list=0x7f0200ec;
        public static final int selector_click_no_data_cancel_bg=0x7f0200ed;
        public static final int selector_click_no_data_confirm_bg=0x7f0200ee;
        /**  打开按钮点击的图片选择器  
 */
        public static final int selector_click_open_btn_list=0x7f0200ef;
        /**  暂停按钮点击的图片选择器  
 */
        public static final int selector_click_pause__btn_list=0x7f0200f0;
        /**  恢复按钮点击的图片选择器  
 */
        public static final int selector_click_recover_btn_list=0x7f0200f1;
        /**  重试按钮点击的图片选择器  
 */
        public static final int selector_click_retry_btn_list=0x7f0200f2;
        public static final int selector_click_search_keywords=0x7f0200f3;
        public static final int selector_click_update_btn_list=0x7f0200f4;
        /**  下载管理界面的继续按钮点击的图片选择器  
 */
        public static final int selector_continue_btn_list=0x7f0200f5;
        public static final int selector_copy_btn=0x7f0200f6;
        public static final int selector_detail_open_button=0x7f0200f7;
        public static final int selector_list=0x7f0200f8;
        /**  菜单selector  
 */
        public static final int selector_menu=0x7f0200f9;
        public static final int setoff_btn=0x7f0200fa;
        public static final int seton_btn=0x7f0200fb;
        /**  设置界面的背景图片  
 */
        public static final int setting_drawable_background=0x7f0200fc;
        /**  设置下载任务背景  
 */
        public static final int setting_task_num_backgroud=0x7f0200fd;
        /**  设置下载任务按钮  
 */
        public static final int setting_task_radio_button=0x7f0200fe;
        public static final int shadow_bottom=0x7f0200ff;
        public static final int shadow_left=0x7f020100;
        public static final int shadow_right=0x7f020101;
        public static final int shape__image_progressbar_bg=0x7f020102;
        public static final int shape_click_download_bg=0x7f020103;
        public static final int shape_click_download_border=0x7f020104;
        public static final int shape_click_grey_bg=0x7f020105;
        public static final int shape_click_install_bg=0x7f020106;
        public static final int shape_click_install_border=0x7f020107;
        public static final int shape_download_bg=0x7f020108;
        public static final int shape_download_border=0x7f020109;
        public static final int shape_grey_bg=0x7f02010a;
        /**  小的图标下载进度条  
 */
        public static final int shape_image_progressbar_mini=0x7f02010b;
        public static final int shape_install_bg=0x7f02010c;
        public static final int shape_install_border=0x7f02010d;
        public static final int shape_loading_bg=0x7f02010e;
        public static final int shape_push_grey_bg=0x7f02010f;
        /**  自更新的下载按钮  
 */
        public static final int shape_self_download_bg=0x7f020110;
        /**  自更新的下载变灰按钮  
 */
        public static final int shape_self_download_grey_bg=0x7f020111;
        public static final int shape_sub_title_bg=0x7f020112;
        /**  分享的取消  
 */
        public static final int share_cancel_button=0x7f020113;
        /**  分享的边框  
 */
        public static final int share_frame=0x7f020114;
        /**  分享按钮的背景图片  
 */
        public static final int share_frame_button=0x7f020115;
        public static final int sidebar_btn=0x7f020116;
        public static final int sidebar_download_btn=0x7f020117;
        public static final int slidemenu_shadow=0x7f020118;
        public static final int speed_uping_blue_ball=0x7f020119;
        public static final int speed_uping_light_ball=0x7f02011a;
        public static final int speed_uping_light_line=0x7f02011b;
        public static final int speed_uping_line_ball=0x7f02011c;
        public static final int speed_uping_tip=0x7f02011d;
        /**  启动页的背景  
 */
        public static final int start_bg=0x7f02011e;
        public static final int start_game_default=0x7f02011f;
        public static final int start_game_pressed=0x7f020120;
        public static final int start_game_selector=0x7f020121;
        public static final int start_logo=0x7f020122;
        public static final int start_text=0x7f020123;
        public static final int switch_1=0x7f020124;
        public static final int switch_2=0x7f020125;
        public static final int tag_activity_banner=0x7f020126;
        public static final int tag_activity_hotlist=0x7f020127;
        public static final int tag_game_banner=0x7f020128;
        public static final int tag_special_banner=0x7f020129;
        public static final int timebg=0x7f02012a;
        public static final int toast_bg=0x7f02012b;
        public static final int toast_blue_bg=0x7f02012c;
        public static final int toast_icon=0x7f02012d;
        public static final int top_nav_item_selected_bg=0x7f02012e;
        public static final int top_tab_indicator_selector=0x7f02012f;
        public static final int umeng_share=0x7f020130;
        public static final int umeng_socialize_action_back=0x7f020131;
        public static final int umeng_socialize_action_back_normal=0x7f020132;
        public static final int umeng_socialize_action_back_selected=0x7f020133;
        public static final int umeng_socialize_at_button=0x7f020134;
        public static final int umeng_socialize_at_normal=0x7f020135;
        public static final int umeng_socialize_at_selected=0x7f020136;
        public static final int umeng_socialize_bind_bg=0x7f020137;
        public static final int umeng_socialize_button_blue=0x7f020138;
        public static final int umeng_socialize_button_grey=0x7f020139;
        public static final int umeng_socialize_button_grey_blue=0x7f02013a;
        public static final int umeng_socialize_button_login=0x7f02013b;
        public static final int umeng_socialize_button_login_normal=0x7f02013c;
        public static final int umeng_socialize_button_login_pressed=0x7f02013d;
        public static final int umeng_socialize_button_red=0x7f02013e;
        public static final int umeng_socialize_button_red_blue=0x7f02013f;
        public static final int umeng_socialize_button_white=0x7f020140;
        public static final int umeng_socialize_button_white_blue=0x7f020141;
        public static final int umeng_socialize_default_avatar=0x7f020142;
        public static final int umeng_socialize_fetch_image=0x7f020143;
        public static final int umeng_socialize_follow_check=0x7f020144;
        public static final int umeng_socialize_follow_off=0x7f020145;
        public static final int umeng_socialize_follow_on=0x7f020146;
        public static final int umeng_socialize_light_bar_bg=0x7f020147;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f020148;
        public static final int umeng_socialize_location_ic=0x7f020149;
        public static final int umeng_socialize_location_off=0x7f02014a;
        public static final int umeng_socialize_location_on=0x7f02014b;
        public static final int umeng_socialize_nav_bar_bg=0x7f02014c;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f02014d;
        public static final int umeng_socialize_oauth_check=0x7f02014e;
        public static final int umeng_socialize_oauth_check_off=0x7f02014f;
        public static final int umeng_socialize_oauth_check_on=0x7f020150;
        public static final int umeng_socialize_qq_off=0x7f020151;
        public static final int umeng_socialize_qq_on=0x7f020152;
        public static final int umeng_socialize_qzone_off=0x7f020153;
        public static final int umeng_socialize_qzone_on=0x7f020154;
        public static final int umeng_socialize_refersh=0x7f020155;
        public static final int umeng_socialize_search_icon=0x7f020156;
        public static final int umeng_socialize_shape_solid_black=0x7f020157;
        public static final int umeng_socialize_shape_solid_grey=0x7f020158;
        public static final int umeng_socialize_share_pic=0x7f020159;
        public static final int umeng_socialize_share_to_button=0x7f02015a;
        public static final int umeng_socialize_share_transparent_corner=0x7f02015b;
        public static final int umeng_socialize_shareboard_item_background=0x7f02015c;
        public static final int umeng_socialize_sidebar_normal=0x7f02015d;
        public static final int umeng_socialize_sidebar_selected=0x7f02015e;
        public static final int umeng_socialize_sidebar_selector=0x7f02015f;
        public static final int umeng_socialize_sina_off=0x7f020160;
        public static final int umeng_socialize_sina_on=0x7f020161;
        public static final int umeng_socialize_title_back_bt=0x7f020162;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020163;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020164;
        public static final int umeng_socialize_title_right_bt=0x7f020165;
        public static final int umeng_socialize_title_right_bt_normal=0x7f020166;
        public static final int umeng_socialize_title_right_bt_selected=0x7f020167;
        public static final int umeng_socialize_title_tab_button_left=0x7f020168;
        public static final int umeng_socialize_title_tab_button_right=0x7f020169;
        public static final int umeng_socialize_title_tab_left_normal=0x7f02016a;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f02016b;
        public static final int umeng_socialize_title_tab_right_normal=0x7f02016c;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f02016d;
        public static final int umeng_socialize_tx_off=0x7f02016e;
        public static final int umeng_socialize_tx_on=0x7f02016f;
        public static final int umeng_socialize_wechat=0x7f020170;
        public static final int umeng_socialize_wechat_gray=0x7f020171;
        public static final int umeng_socialize_window_shadow_pad=0x7f020172;
        public static final int umeng_socialize_wxcircle=0x7f020173;
        public static final int umeng_socialize_wxcircle_gray=0x7f020174;
        public static final int umeng_socialize_x_button=0x7f020175;
        /**  进度bar下的进度层  
 */
        public static final int unzip_relative_progress_bg=0x7f020176;
        /**  更新的progressbar  
 */
        public static final int update_progress_selector=0x7f020177;
        /**  微信的图标  
 */
        public static final int wxicon=0x7f020178;
        public static final int xy_icon=0x7f020179;
        public static final int xy_progress_bar_init_bg=0x7f02017a;
        public static final int xyzslogo=0x7f02017b;
    }
    public static final class id {
        public static final int FILL=0x7f090016;
        public static final int STROKE=0x7f090017;
        public static final int about_copyright=0x7f090026;
        public static final int about_copyright_version=0x7f090020;
        public static final int active_center_des=0x7f09002c;
        public static final int active_center_imageview=0x7f09002a;
        public static final int active_center_list=0x7f090027;
        public static final int active_center_state=0x7f090028;
        public static final int active_center_time=0x7f09002b;
        public static final int active_center_title=0x7f090029;
        public static final int active_webview=0x7f09002e;
        public static final int adapter_downloading_schedule_show=0x7f090193;
        public static final int adapter_gift_item_left_fl=0x7f0900e5;
        public static final int adapter_gift_item_left_layout=0x7f0900e4;
        public static final int adapter_gift_item_right_fl=0x7f0900eb;
        public static final int adapter_gift_item_right_layout=0x7f0900ea;
        public static final int adapter_home_res_download_layout=0x7f0900cd;
        public static final int adapter_home_res_state_divider_iv=0x7f09018f;
        public static final int adapter_home_res_state_iv=0x7f090192;
        public static final int adapter_home_res_state_layout=0x7f090190;
        public static final int adapter_home_res_state_tv=0x7f090194;
        public static final int adapter_item_downloaded_title=0x7f0900e2;
        public static final int adapter_item_game_gift_layout=0x7f090219;
        public static final int adapter_iv_banner=0x7f0900f2;
        public static final int adapter_iv_topic_banner=0x7f090107;
        public static final int adapter_ll_all_item=0x7f090131;
        public static final int adapter_nsgridview=0x7f090108;
        public static final int adapter_rl_res_item=0x7f090140;
        public static final int adapter_rl_res_item_1=0x7f090132;
        public static final int adapter_rl_res_item_2=0x7f090136;
        public static final int adapter_rl_res_item_3=0x7f09013b;
        public static final int adapter_tv_banner_title=0x7f0900f5;
        public static final int adapter_tv_res_size_1=0x7f090135;
        public static final int adapter_tv_res_size_2=0x7f09013a;
        public static final int adapter_tv_res_size_3=0x7f09013f;
        public static final int adapter_tv_res_title=0x7f090141;
        public static final int adapter_tv_res_title_1=0x7f090134;
        public static final int adapter_tv_res_title_2=0x7f090139;
        public static final int adapter_tv_res_title_3=0x7f09013e;
        public static final int adapter_tv_topic_title=0x7f0900f3;
        public static final int app_apk_size=0x7f0900dc;
        public static final int app_desc=0x7f0900dd;
        public static final int app_download_count=0x7f0900db;
        public static final int app_download_progress_bar=0x7f0900d5;
        public static final int app_download_progress_tv=0x7f0900d6;
        public static final int app_download_size_tv=0x7f0900d3;
        public static final int app_download_speed_tv=0x7f0900d4;
        public static final int app_icon=0x7f0900c9;
        public static final int app_icon_1=0x7f090133;
        public static final int app_icon_2=0x7f090138;
        public static final int app_icon_3=0x7f09013d;
        public static final int app_list=0x7f090199;
        public static final int app_logo=0x7f0901e9;
        public static final int app_logo_province=0x7f0901ea;
        public static final int app_name=0x7f0901eb;
        public static final int app_name_title=0x7f0901e8;
        public static final int app_need_size=0x7f0901ec;
        public static final int app_new_functions=0x7f0900cc;
        public static final int app_play_count=0x7f0900f0;
        public static final int app_progress=0x7f0901ed;
        public static final int app_size=0x7f0900df;
        public static final int app_title=0x7f0900ca;
        public static final int app_version=0x7f0900de;
        public static final int app_version_info=0x7f0900cb;
        public static final int associate_app_apk_size=0x7f090151;
        public static final int associate_app_download_count=0x7f090150;
        public static final int associate_app_icon=0x7f09014d;
        public static final int associate_app_title=0x7f09014e;
        public static final int associate_tv_game_type=0x7f09014f;
        public static final int back_button=0x7f090056;
        public static final int banner_image_iv=0x7f090156;
        public static final int banner_layout_circle_nav_layout=0x7f0900a6;
        public static final int banner_layout_flip_layout=0x7f090158;
        public static final int banner_title=0x7f090159;
        public static final int both=0x7f09000d;
        public static final int bottom_button_divider=0x7f09015f;
        public static final int bottom_update_layout=0x7f09018d;
        public static final int box_rhythm=0x7f09005a;
        public static final int btn_banner_download=0x7f0900ff;
        public static final int btn_download=0x7f090144;
        public static final int btn_download_1=0x7f09010f;
        public static final int btn_download_2=0x7f09011d;
        public static final int btn_download_3=0x7f090116;
        public static final int btn_download_4=0x7f090124;
        public static final int btn_open_accessibility_now=0x7f09018c;
        public static final int btn_patch_download=0x7f090220;
        public static final int check_update_dialog_progressbar=0x7f09015b;
        public static final int check_update_dialog_textview=0x7f09015c;
        public static final int circle=0x7f09000b;
        public static final int circleTextview1=0x7f0901bd;
        public static final int circleTextview2=0x7f0901c0;
        public static final int clamp=0x7f090018;
        public static final int classification_list=0x7f0901a0;
        public static final int click_down=0x7f0901f9;
        public static final int click_down_img=0x7f0901fa;
        public static final int click_upload=0x7f0901ee;
        public static final int close=0x7f090215;
        public static final int close_iv=0x7f090225;
        public static final int common_btn=0x7f09015d;
        public static final int desktop_close_iv=0x7f09016d;
        public static final int desktop_framelayout=0x7f09016a;
        public static final int desktop_game_up_ll=0x7f090173;
        public static final int desktop_games_gridview=0x7f09016e;
        public static final int desktop_games_nodate=0x7f090172;
        public static final int desktop_icon_ll=0x7f090169;
        public static final int desktop_icon_lll=0x7f09016b;
        public static final int desktop_icons_iv1=0x7f090175;
        public static final int desktop_icons_iv2=0x7f090176;
        public static final int desktop_icons_iv3=0x7f090177;
        public static final int desktop_icons_iv4=0x7f090178;
        public static final int desktop_item_imageview=0x7f090167;
        public static final int desktop_item_textview=0x7f090168;
        public static final int desktop_no_data_retry_btn=0x7f090171;
        public static final int desktop_no_data_view=0x7f09016f;
        public static final int desktop_setting_imageview=0x7f09016c;
        public static final int desktop_top_logo=0x7f090179;
        public static final int detail_appinfo_framlayout=0x7f090031;
        public static final int detail_back_iamgeview=0x7f090042;
        public static final int detail_description_down_image=0x7f09003b;
        public static final int detail_description_textView=0x7f09003c;
        public static final int detail_description_title_linearlayout=0x7f090039;
        public static final int detail_description_up_image=0x7f09003a;
        public static final int detail_downLoadBtn=0x7f090163;
        public static final int detail_download_button_relativelaytou=0x7f09015e;
        public static final int detail_download_count_textview=0x7f090036;
        public static final int detail_download_progressBar=0x7f090162;
        public static final int detail_download_state_layout=0x7f090161;
        public static final int detail_fillscreen_layout=0x7f09017d;
        public static final int detail_gamename_textview=0x7f090034;
        public static final int detail_gamesize_textview=0x7f090037;
        public static final int detail_gametype_textview=0x7f090035;
        public static final int detail_gameversion_textview=0x7f090038;
        public static final int detail_gift_listview=0x7f0901e5;
        public static final int detail_gift_ll=0x7f0901e4;
        public static final int detail_icon_imageview=0x7f090033;
        public static final int detail_layout=0x7f090216;
        public static final int detail_otherinfo_textview=0x7f090041;
        public static final int detail_relative_icon_imageview=0x7f090217;
        public static final int detail_relative_ll=0x7f0901e2;
        public static final int detail_relative_name_textview=0x7f090218;
        public static final int detail_updateinfo_down_image=0x7f09003f;
        public static final int detail_updateinfo_textview=0x7f090040;
        public static final int detail_updateinfo_title_linearlayout=0x7f09003d;
        public static final int detail_updateinfo_up_image=0x7f09003e;
        public static final int detail_viewpager1=0x7f09014b;
        public static final int detail_viewpager2=0x7f09014c;
        public static final int dialog_cancel=0x7f090181;
        public static final int dialog_confirm=0x7f090182;
        public static final int dialog_content=0x7f09017f;
        public static final int dialog_title=0x7f09017e;
        public static final int dialog_user_confirm=0x7f090184;
        public static final int disabled=0x7f09000e;
        public static final int down_click_linearLayout=0x7f0901f4;
        public static final int downlaod_progress_horizontal=0x7f090243;
        public static final int download_app_name=0x7f090241;
        public static final int download_app_version=0x7f090242;
        public static final int download_bottom_layout=0x7f0901a2;
        public static final int download_layout=0x7f09023d;
        public static final int download_list=0x7f0901a1;
        public static final int downloadmanager_indicator=0x7f090051;
        public static final int essential_list=0x7f0901a6;
        public static final int feedback_contact_edittext=0x7f090054;
        public static final int feedback_des_edittext=0x7f090053;
        public static final int find_day=0x7f090057;
        public static final int find_game_content=0x7f09019d;
        public static final int find_game_intruduse=0x7f09019b;
        public static final int find_game_name=0x7f09019a;
        public static final int find_gamepic_imageview=0x7f09019c;
        public static final int find_month=0x7f090058;
        public static final int find_week=0x7f090059;
        public static final int fl_anim_container=0x7f09009a;
        public static final int fl_beauty_game=0x7f090081;
        public static final int fl_download_item_1=0x7f09010a;
        public static final int fl_download_item_2=0x7f090118;
        public static final int fl_download_item_3=0x7f090111;
        public static final int fl_download_item_4=0x7f09011f;
        public static final int fl_h5_game=0x7f090082;
        public static final int fl_inner=0x7f09024e;
        public static final int fl_res_itme_2=0x7f090137;
        public static final int fl_res_itme_3=0x7f09013c;
        public static final int flip=0x7f090014;
        public static final int force_update_can_flash_update=0x7f090196;
        public static final int force_update_update=0x7f090198;
        public static final int fullscreen=0x7f09001d;
        public static final int game_list=0x7f0901cd;
        public static final int game_update_download_layout=0x7f0901e0;
        public static final int game_update_main_indicator=0x7f090071;
        public static final int game_update_main_pager=0x7f090072;
        public static final int getui_notification__style2_title=0x7f0901d7;
        public static final int getui_notification_bg=0x7f0901cf;
        public static final int getui_notification_date=0x7f0901d1;
        public static final int getui_notification_download_content=0x7f0901db;
        public static final int getui_notification_download_progressbar=0x7f0901dc;
        public static final int getui_notification_icon=0x7f0901d0;
        public static final int getui_notification_icon2=0x7f0901d2;
        public static final int getui_notification_style1=0x7f0901d3;
        public static final int getui_notification_style1_content=0x7f0901d5;
        public static final int getui_notification_style1_title=0x7f0901d4;
        public static final int getui_notification_style2=0x7f0901d6;
        public static final int getui_notification_style3=0x7f0901d8;
        public static final int getui_notification_style3_content=0x7f0901d9;
        public static final int getui_notification_style4=0x7f0901da;
        public static final int gift_app_left_icon=0x7f0900e6;
        public static final int gift_app_left_title=0x7f0900e7;
        public static final int gift_app_right_icon=0x7f0900ec;
        public static final int gift_app_right_title=0x7f0900ed;
        public static final int gift_close_bt=0x7f090189;
        public static final int gift_code=0x7f090187;
        public static final int gift_code_ll=0x7f090186;
        public static final int gift_count_left_tip=0x7f0900e8;
        public static final int gift_count_left_tv=0x7f0900e9;
        public static final int gift_count_right_tip=0x7f0900ee;
        public static final int gift_count_right_tv=0x7f0900ef;
        public static final int gift_count_textview=0x7f090063;
        public static final int gift_detail_code_title=0x7f090067;
        public static final int gift_detail_content_tv=0x7f09006f;
        public static final int gift_detail_copy_btn=0x7f09006a;
        public static final int gift_detail_count_textview=0x7f090068;
        public static final int gift_detail_date_tv=0x7f09006e;
        public static final int gift_detail_deadline_textview=0x7f090069;
        public static final int gift_detail_gamename_textview=0x7f090066;
        public static final int gift_detail_get_count_tv=0x7f09006d;
        public static final int gift_detail_icon_imageview=0x7f090065;
        public static final int gift_detail_used_game_tv=0x7f09006b;
        public static final int gift_detail_used_service_tv=0x7f09006c;
        public static final int gift_detail_used_way_tv=0x7f090070;
        public static final int gift_game_size=0x7f090061;
        public static final int gift_gamename_textview=0x7f09005f;
        public static final int gift_gametype_textview=0x7f090060;
        public static final int gift_get_bt=0x7f090188;
        public static final int gift_get_count=0x7f090125;
        public static final int gift_get_suc=0x7f090185;
        public static final int gift_icon_imageview=0x7f09005e;
        public static final int gift_listview=0x7f090064;
        public static final int gift_more_ll=0x7f0901e6;
        public static final int gift_singleitem_content=0x7f09021c;
        public static final int gift_singleitem_count=0x7f09021b;
        public static final int gift_singleitem_download=0x7f09021e;
        public static final int gift_singleitem_download_ll=0x7f09021d;
        public static final int gift_singleitem_name=0x7f09021a;
        public static final int gift_to_mygift_ll=0x7f0901dd;
        public static final int gift_today_textview=0x7f090062;
        public static final int gift_use_count=0x7f090126;
        public static final int gridview=0x7f090000;
        public static final int head_comm_back_image=0x7f090083;
        public static final int head_comm_central_title=0x7f0901df;
        public static final int head_comm_right_text_view=0x7f0901e1;
        public static final int header=0x7f090298;
        public static final int hiv_classification_game_icon=0x7f0900af;
        public static final int hiv_classification_hot_icon0=0x7f0900b4;
        public static final int hiv_classification_hot_icon1=0x7f0900b8;
        public static final int hiv_classification_hot_icon2=0x7f0900bc;
        public static final int hiv_classification_hot_icon3=0x7f0900c0;
        public static final int hiv_download_item_1_app_icon=0x7f09010b;
        public static final int hiv_download_item_2_app_icon=0x7f090119;
        public static final int hiv_download_item_3_app_icon=0x7f090112;
        public static final int hiv_download_item_4_app_icon=0x7f090120;
        public static final int hiv_eseential_sub_icon=0x7f0900c6;
        public static final int home_find=0x7f090104;
        public static final int home_list=0x7f0901ae;
        public static final int home_must_play=0x7f090101;
        public static final int home_standalone=0x7f090102;
        public static final int home_standalone_new=0x7f090103;
        public static final int home_topic=0x7f090105;
        public static final int i_know=0x7f090275;
        public static final int id_stickynavlayout_float_indicator=0x7f090001;
        public static final int id_stickynavlayout_indicator=0x7f090002;
        public static final int id_stickynavlayout_innerscrollview=0x7f090003;
        public static final int id_stickynavlayout_parent=0x7f090004;
        public static final int id_stickynavlayout_topview=0x7f090005;
        public static final int id_stickynavlayout_viewpager=0x7f090006;
        public static final int image_fillscreen=0x7f090148;
        public static final int image_icon=0x7f090147;
        public static final int indicator=0x7f09005d;
        public static final int infoOperating=0x7f090222;
        public static final int iv_about_menu=0x7f0901cc;
        public static final int iv_accessibility_close=0x7f09018a;
        public static final int iv_back=0x7f0901de;
        public static final int iv_banner_app_icon=0x7f0900f9;
        public static final int iv_banner_tag=0x7f090157;
        public static final int iv_check_update_menu=0x7f0901c8;
        public static final int iv_compose_menu=0x7f0901ca;
        public static final int iv_download_menu=0x7f0901bc;
        public static final int iv_favorites=0x7f090160;
        public static final int iv_guide=0x7f0900d1;
        public static final int iv_left_img=0x7f090128;
        public static final int iv_myfavorites_menu=0x7f0901c2;
        public static final int iv_mygift_menu=0x7f0901c4;
        public static final int iv_right_img=0x7f09012c;
        public static final int iv_setting_menu=0x7f0901c6;
        public static final int iv_share=0x7f090164;
        public static final int iv_speed_uping_app_icon=0x7f0900a0;
        public static final int iv_speed_uping_blue_ball0=0x7f09009d;
        public static final int iv_speed_uping_blue_ball1=0x7f09009b;
        public static final int iv_speed_uping_light_ball=0x7f09009c;
        public static final int iv_speed_uping_light_line=0x7f09009e;
        public static final int iv_speed_uping_line_ball=0x7f09009f;
        public static final int iv_speed_uping_tip=0x7f090099;
        public static final int iv_start_game=0x7f0900d2;
        public static final int iv_toast_app_icon=0x7f090276;
        public static final int iv_topic_banner=0x7f090145;
        public static final int iv_topic_detail_banner=0x7f0900a5;
        public static final int iv_update_menu=0x7f0901bf;
        public static final int large_game_brand_horizon_listview=0x7f0901b2;
        public static final int large_game_brand_horizon_listview_float=0x7f0901ba;
        public static final int large_game_loadingview=0x7f0901b3;
        public static final int large_game_no_data_retry_btn=0x7f0901b6;
        public static final int large_game_nodate=0x7f0901b4;
        public static final int large_game_type_horizon_listview=0x7f0901b1;
        public static final int large_game_type_horizon_listview_float=0x7f0901b9;
        public static final int left=0x7f09001b;
        public static final int listView=0x7f09028a;
        public static final int list_app_info=0x7f0900d7;
        public static final int list_choicest=0x7f0901b0;
        public static final int list_gift=0x7f0901ad;
        public static final int list_header_title=0x7f09015a;
        public static final int ll_app_info_container=0x7f0900d8;
        public static final int ll_banner_layout=0x7f09019e;
        public static final int ll_classification_game_container=0x7f0900ad;
        public static final int ll_classification_game_image_container=0x7f0900ae;
        public static final int ll_classification_hot_container0=0x7f0900b3;
        public static final int ll_classification_hot_container1=0x7f0900b7;
        public static final int ll_classification_hot_container2=0x7f0900bb;
        public static final int ll_classification_hot_container3=0x7f0900bf;
        public static final int ll_guide=0x7f09005b;
        public static final int ll_left_container=0x7f090127;
        public static final int ll_new_function_container=0x7f0900ce;
        public static final int ll_right_container=0x7f09012b;
        public static final int ll_second_indicator=0x7f090100;
        public static final int loading_layout=0x7f09025a;
        public static final int lv_can_update_game=0x7f0901a9;
        public static final int lv_game_update_ignore_list=0x7f0901ac;
        public static final int lv_h5_list=0x7f090073;
        public static final int lv_infinite_coins_ranking=0x7f0901af;
        public static final int lv_topic_detail_list=0x7f0900aa;
        public static final int lv_webview=0x7f09002d;
        public static final int m_background=0x7f0901e7;
        public static final int main_indicator=0x7f09007d;
        public static final int main_pager=0x7f090052;
        public static final int main_view=0x7f090055;
        public static final int manage_app=0x7f0901f6;
        public static final int manualOnly=0x7f09000f;
        public static final int margin=0x7f09001e;
        public static final int maybe=0x7f0901fb;
        public static final int maybe_list=0x7f0901fc;
        public static final int menu_frame=0x7f090223;
        public static final int mirror=0x7f090019;
        public static final int more_about=0x7f0901cb;
        public static final int more_download_setting=0x7f0901bb;
        public static final int more_feedback=0x7f0901c9;
        public static final int more_game_update_setting=0x7f0901be;
        public static final int more_my_favorites=0x7f0901c1;
        public static final int more_my_gift=0x7f0901c3;
        public static final int more_update_check=0x7f0901c7;
        public static final int more_update_setting=0x7f0901c5;
        public static final int must_play_appname=0x7f09022c;
        public static final int must_play_des=0x7f09022d;
        public static final int must_play_download=0x7f090227;
        public static final int must_play_gridview=0x7f090226;
        public static final int must_play_httpimageview=0x7f090229;
        public static final int must_play_is_installed_imageview=0x7f09022b;
        public static final int must_play_is_wifi_textview=0x7f090228;
        public static final int must_play_isselect_imageview=0x7f09022a;
        public static final int myProgressBar1=0x7f09017c;
        public static final int myProgressBar2=0x7f090149;
        public static final int my_favorites_list=0x7f09007e;
        public static final int my_gift_list=0x7f090080;
        public static final int nav_iv=0x7f090155;
        public static final int news_content_webview=0x7f090088;
        public static final int news_desc=0x7f090130;
        public static final int news_icon=0x7f09012f;
        public static final int news_issued_time=0x7f090086;
        public static final int news_list=0x7f0901ce;
        public static final int news_phraise_num=0x7f090084;
        public static final int news_source_from=0x7f090087;
        public static final int news_title=0x7f090085;
        public static final int next_time=0x7f0901f8;
        public static final int no_data_iv=0x7f090170;
        public static final int no_data_retry_btn=0x7f09022f;
        public static final int no_data_toast=0x7f090030;
        public static final int no_data_view=0x7f09022e;
        public static final int no_date_tv=0x7f0901b5;
        public static final int none=0x7f09001f;
        public static final int notification_background=0x7f090230;
        public static final int notification_diffsize=0x7f09023a;
        public static final int notification_fullsize=0x7f090239;
        public static final int notification_icon=0x7f090232;
        public static final int notification_layout=0x7f090231;
        public static final int notification_name=0x7f090236;
        public static final int notification_right=0x7f090233;
        public static final int notification_right_left=0x7f090234;
        public static final int notification_right_top_left=0x7f090235;
        public static final int notification_right_under_left=0x7f090238;
        public static final int notification_update_icon=0x7f09023b;
        public static final int notification_update_text=0x7f09023c;
        public static final int notification_version=0x7f090237;
        public static final int notify_download_downloading=0x7f09024b;
        public static final int notify_download_finish=0x7f09024d;
        public static final int notify_download_pb=0x7f09024c;
        public static final int notify_dowmload_icon=0x7f09024a;
        public static final int nsgv_classification_game_title=0x7f0900b2;
        public static final int nsgv_essential_layout=0x7f090221;
        public static final int other_operation=0x7f0901f5;
        public static final int pager=0x7f090032;
        public static final int pager_imageview=0x7f09017a;
        public static final int pager_textview=0x7f09017b;
        public static final int pb_download_progress=0x7f090166;
        public static final int pop_layout_id=0x7f090046;
        public static final int prlv_classification=0x7f090043;
        public static final int progress_bar_parent=0x7f0902a3;
        public static final int ptr_standalone_list=0x7f0900a1;
        public static final int pullDownFromTop=0x7f090010;
        public static final int pullFromEnd=0x7f090011;
        public static final int pullFromStart=0x7f090012;
        public static final int pullUpFromBottom=0x7f090013;
        public static final int pull_to_refresh_image=0x7f09024f;
        public static final int pull_to_refresh_progress=0x7f090250;
        public static final int push_desc=0x7f090253;
        public static final int push_iv=0x7f090251;
        public static final int push_time=0x7f090254;
        public static final int push_title=0x7f090252;
        public static final int qq=0x7f09004c;
        public static final int qqIcon=0x7f090024;
        public static final int qq_textView=0x7f090025;
        public static final int qzone=0x7f09004d;
        public static final int rand_net_tv=0x7f090257;
        public static final int rand_single_tv=0x7f090256;
        public static final int rand_total_tv=0x7f090258;
        public static final int rand_up_tv=0x7f090255;
        public static final int rank_child_pager=0x7f090259;
        public static final int rec_install1=0x7f0901ff;
        public static final int rec_install2=0x7f090205;
        public static final int rec_install3=0x7f09020b;
        public static final int rec_install4=0x7f090211;
        public static final int recommend1=0x7f090202;
        public static final int recommend2=0x7f090208;
        public static final int recommend3=0x7f09020e;
        public static final int recommend4=0x7f090214;
        public static final int recommend_lin1=0x7f0901fd;
        public static final int recommend_lin2=0x7f090203;
        public static final int recommend_lin3=0x7f090209;
        public static final int recommend_lin4=0x7f09020f;
        public static final int recommend_logo1=0x7f0901fe;
        public static final int recommend_logo2=0x7f090204;
        public static final int recommend_logo3=0x7f09020a;
        public static final int recommend_logo4=0x7f090210;
        public static final int recommend_pro1=0x7f090200;
        public static final int recommend_pro2=0x7f090206;
        public static final int recommend_pro3=0x7f09020c;
        public static final int recommend_pro4=0x7f090212;
        public static final int relative_download_progressBar=0x7f090143;
        public static final int relative_download_progressBar_1=0x7f09010e;
        public static final int relative_download_progressBar_2=0x7f09011c;
        public static final int relative_download_progressBar_3=0x7f090115;
        public static final int relative_download_progressBar_4=0x7f090123;
        public static final int relative_download_state_layout=0x7f090142;
        public static final int relative_download_state_layout_1=0x7f09010d;
        public static final int relative_download_state_layout_2=0x7f09011b;
        public static final int relative_download_state_layout_3=0x7f090114;
        public static final int relative_download_state_layout_4=0x7f090122;
        public static final int relative_horizon_listview=0x7f0901e3;
        public static final int repeat=0x7f09001a;
        public static final int right=0x7f09001c;
        public static final int rl_banner_download_progressBar=0x7f0900fe;
        public static final int rl_banner_download_state_layout=0x7f0900fd;
        public static final int rl_downcount=0x7f09008a;
        public static final int rl_download_item_1=0x7f090109;
        public static final int rl_download_item_2=0x7f090117;
        public static final int rl_download_item_3=0x7f090110;
        public static final int rl_download_item_4=0x7f09011e;
        public static final int rl_download_state_layout=0x7f090165;
        public static final int rl_head_container=0x7f09021f;
        public static final int rl_item_home_topic=0x7f090106;
        public static final int rl_large_game_title=0x7f0900f6;
        public static final int rl_open_auto_run=0x7f09008f;
        public static final int rl_speed_uping_container=0x7f090098;
        public static final int rotate=0x7f090015;
        public static final int round=0x7f09000c;
        public static final int scrollview=0x7f090007;
        public static final int search_associate_btn_download=0x7f090154;
        public static final int search_associate_download_progressBar=0x7f090153;
        public static final int search_associate_download_state_layout=0x7f090152;
        public static final int search_associate_listview=0x7f090267;
        public static final int search_association_item_imageview=0x7f09025b;
        public static final int search_association_item_textview=0x7f09025c;
        public static final int search_back_imageview=0x7f09025f;
        public static final int search_change_linearlayout=0x7f090266;
        public static final int search_del_button=0x7f090262;
        public static final int search_edittext=0x7f090261;
        public static final int search_fangdajing_iamgeview=0x7f090260;
        public static final int search_hotsearch_gridview=0x7f090265;
        public static final int search_hotsearch_item_imageview=0x7f09025d;
        public static final int search_hotsearch_item_textview=0x7f09025e;
        public static final int search_hotsearch_ll=0x7f090264;
        public static final int search_noresult_listview=0x7f090269;
        public static final int search_result_listview=0x7f090268;
        public static final int search_search_button=0x7f090263;
        public static final int search_text=0x7f090289;
        public static final int section=0x7f090286;
        public static final int selected_view=0x7f090008;
        public static final int self_update_can_flash_update=0x7f09026a;
        public static final int setting_clean_imageview=0x7f090097;
        public static final int setting_cleant_textview=0x7f090096;
        public static final int setting_clear_cache_relativelayout=0x7f090095;
        public static final int setting_delete_after_download_imageview=0x7f090092;
        public static final int setting_downcount_textview=0x7f09008b;
        public static final int setting_downloadcount_imageview=0x7f09008c;
        public static final int setting_install_after_download_imageview=0x7f09008e;
        public static final int setting_is_silent_install_imageview=0x7f090091;
        public static final int setting_silent_install_textview=0x7f090090;
        public static final int setting_isallowed2g_imageview=0x7f090089;
        public static final int setting_isspeedup_imageview=0x7f090174;
        public static final int setting_notify_imageview=0x7f090093;
        public static final int setting_speed_up=0x7f090094;
        public static final int setting_task_num_button_1=0x7f09026f;
        public static final int setting_task_num_button_2=0x7f090270;
        public static final int setting_task_num_button_3=0x7f090271;
        public static final int setting_task_num_radio_group=0x7f09026e;
        public static final int setting_wifiauto_imageview=0x7f09008d;
        public static final int setup_app_name=0x7f090245;
        public static final int setup_app_version=0x7f090246;
        public static final int setup_icon=0x7f090248;
        public static final int setup_layout=0x7f090244;
        public static final int setup_message=0x7f090247;
        public static final int setup_text=0x7f090249;
        public static final int share_cancle_textView=0x7f09004f;
        public static final int share_pop_id=0x7f090047;
        public static final int share_text=0x7f090048;
        public static final int show_progress_bar_layout=0x7f090191;
        public static final int sina=0x7f09004e;
        public static final int single_button_layout=0x7f090183;
        public static final int single_game_gift_list=0x7f09007f;
        public static final int size_tv=0x7f0900e1;
        public static final int slideBar=0x7f09028b;
        public static final int slidingmenumain=0x7f090272;
        public static final int snl_classification=0x7f090044;
        public static final int start_layout=0x7f0900a2;
        public static final int start_logo=0x7f0900a3;
        public static final int start_text=0x7f0900a4;
        public static final int state_layout=0x7f090180;
        public static final int status=0x7f09023e;
        public static final int status1=0x7f090201;
        public static final int status2=0x7f090207;
        public static final int status3=0x7f09020d;
        public static final int status4=0x7f090213;
        public static final int status_img=0x7f09023f;
        public static final int status_txt=0x7f090240;
        public static final int storage_remained=0x7f0901a4;
        public static final int storage_used=0x7f0901a5;
        public static final int storage_view=0x7f0901a3;
        public static final int swipe=0x7f090274;
        public static final int tab_title_layout=0x7f090050;
        public static final int table_layout=0x7f090049;
        public static final int tanmu_container=0x7f090075;
        public static final int text_view=0x7f09014a;
        public static final int tip=0x7f09026d;
        public static final int title=0x7f090287;
        public static final int title_textview=0x7f090224;
        public static final int title_tv=0x7f0900e0;
        public static final int top_head_download=0x7f09007b;
        public static final int top_head_download_layout=0x7f09007a;
        public static final int top_head_download_num=0x7f09007c;
        public static final int top_head_layout=0x7f090076;
        public static final int top_head_search_box=0x7f090079;
        public static final int top_head_search_layout=0x7f090078;
        public static final int top_head_settting=0x7f090077;
        public static final int topic_list=0x7f0900ab;
        public static final int tv_accessibilty_carefull=0x7f09018b;
        public static final int tv_adapter_item_activity_desc=0x7f0900f4;
        public static final int tv_adapter_item_activity_title=0x7f0900f1;
        public static final int tv_adapter_item_large_game_more=0x7f0900f8;
        public static final int tv_adapter_item_large_game_title=0x7f0900f7;
        public static final int tv_banner_app_apk_size=0x7f0900fc;
        public static final int tv_banner_app_download_count=0x7f0900fb;
        public static final int tv_banner_app_title=0x7f0900fa;
        public static final int tv_brand_title=0x7f0901b8;
        public static final int tv_classic_title=0x7f0901b7;
        public static final int tv_classification_game_name=0x7f0900b0;
        public static final int tv_classification_hot_icon0=0x7f0900b5;
        public static final int tv_classification_hot_icon1=0x7f0900b9;
        public static final int tv_classification_hot_icon2=0x7f0900bd;
        public static final int tv_classification_hot_icon3=0x7f0900c1;
        public static final int tv_classification_hot_title0=0x7f0900b6;
        public static final int tv_classification_hot_title1=0x7f0900ba;
        public static final int tv_classification_hot_title2=0x7f0900be;
        public static final int tv_classification_hot_title3=0x7f0900c2;
        public static final int tv_classification_sub_game_title=0x7f0900c4;
        public static final int tv_classification_sub_title=0x7f0900c5;
        public static final int tv_download_item_1_title=0x7f09010c;
        public static final int tv_download_item_2_title=0x7f09011a;
        public static final int tv_download_item_3_title=0x7f090113;
        public static final int tv_download_item_4_title=0x7f090121;
        public static final int tv_essential_sub_appname=0x7f0900c7;
        public static final int tv_essential_sub_appsize=0x7f0900c8;
        public static final int tv_game_new_feature_desc=0x7f0900cf;
        public static final int tv_game_type=0x7f0900da;
        public static final int tv_game_update_all_update=0x7f0901a8;
        public static final int tv_game_update_all_update_layout=0x7f0901a7;
        public static final int tv_game_update_cacel_all_ignore=0x7f0901ab;
        public static final int tv_game_update_cacel_all_ignore_layout=0x7f0901aa;
        public static final int tv_game_update_ignore_update=0x7f0900d0;
        public static final int tv_left_head_desc=0x7f09012a;
        public static final int tv_left_head_title=0x7f090129;
        public static final int tv_lookup_more=0x7f09019f;
        public static final int tv_nav_title=0x7f090045;
        public static final int tv_ranking_num=0x7f0900d9;
        public static final int tv_right_head_desc=0x7f09012e;
        public static final int tv_right_head_title=0x7f09012d;
        public static final int tv_toast_speed_up_result=0x7f090277;
        public static final int tv_topic_desc=0x7f0900a7;
        public static final int tv_topic_detail_count=0x7f0900a8;
        public static final int tv_topic_detail_patch_download=0x7f0900a9;
        public static final int tv_topic_title=0x7f090146;
        public static final int umeng_socialize_alert_body=0x7f09028e;
        public static final int umeng_socialize_alert_button=0x7f090290;
        public static final int umeng_socialize_alert_footer=0x7f09028f;
        public static final int umeng_socialize_avatar_imv=0x7f09027d;
        public static final int umeng_socialize_bind_cancel=0x7f090297;
        public static final int umeng_socialize_bind_douban=0x7f090295;
        public static final int umeng_socialize_bind_no_tip=0x7f090296;
        public static final int umeng_socialize_bind_qzone=0x7f090291;
        public static final int umeng_socialize_bind_renren=0x7f090294;
        public static final int umeng_socialize_bind_sina=0x7f090293;
        public static final int umeng_socialize_bind_tel=0x7f090292;
        public static final int umeng_socialize_first_area=0x7f09029b;
        public static final int umeng_socialize_first_area_title=0x7f09029a;
        public static final int umeng_socialize_follow=0x7f0902a0;
        public static final int umeng_socialize_follow_check=0x7f0902a1;
        public static final int umeng_socialize_follow_layout=0x7f0902a7;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f09029e;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f09027f;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f090281;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f090280;
        public static final int umeng_socialize_line_serach=0x7f090288;
        public static final int umeng_socialize_list_fds=0x7f09027a;
        public static final int umeng_socialize_list_fds_root=0x7f09027c;
        public static final int umeng_socialize_list_progress=0x7f09027b;
        public static final int umeng_socialize_list_recently_fds_root=0x7f090279;
        public static final int umeng_socialize_location_ic=0x7f0902a9;
        public static final int umeng_socialize_location_progressbar=0x7f0902aa;
        public static final int umeng_socialize_platforms_lv=0x7f090284;
        public static final int umeng_socialize_platforms_lv_second=0x7f090285;
        public static final int umeng_socialize_post_fetch_image=0x7f0902b1;
        public static final int umeng_socialize_progress=0x7f09028c;
        public static final int umeng_socialize_second_area=0x7f09029d;
        public static final int umeng_socialize_second_area_title=0x7f09029c;
        public static final int umeng_socialize_share_at=0x7f0902ab;
        public static final int umeng_socialize_share_bottom_area=0x7f0902a6;
        public static final int umeng_socialize_share_edittext=0x7f0902af;
        public static final int umeng_socialize_share_info=0x7f090283;
        public static final int umeng_socialize_share_location=0x7f0902a8;
        public static final int umeng_socialize_share_previewImg=0x7f0902ac;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0902ae;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0902ad;
        public static final int umeng_socialize_share_root=0x7f0902a4;
        public static final int umeng_socialize_share_titlebar=0x7f0902a5;
        public static final int umeng_socialize_share_word_num=0x7f0902b0;
        public static final int umeng_socialize_shareboard_image=0x7f0902b2;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0902b3;
        public static final int umeng_socialize_spinner_img=0x7f0902b4;
        public static final int umeng_socialize_spinner_txt=0x7f0902b5;
        public static final int umeng_socialize_switcher=0x7f090278;
        public static final int umeng_socialize_text_view=0x7f09027e;
        public static final int umeng_socialize_tipinfo=0x7f09028d;
        public static final int umeng_socialize_title=0x7f090282;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0902b6;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0902b7;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0902b8;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0902bb;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0902bc;
        public static final int umeng_socialize_title_middle_left=0x7f0902b9;
        public static final int umeng_socialize_title_middle_right=0x7f0902ba;
        public static final int umeng_socialize_titlebar=0x7f09029f;
        public static final int umeng_xp_ScrollView=0x7f090299;
        public static final int unintallapp_list=0x7f0900ac;
        public static final int unzip_notication_app_name=0x7f0902bf;
        public static final int unzip_notication_icon=0x7f0902be;
        public static final int unzip_notication_progressBar=0x7f0902c1;
        public static final int unzip_notication_progressTxt=0x7f0902c0;
        public static final int unzip_notication_result_text=0x7f0902c2;
        public static final int unzip_root_layout=0x7f0902bd;
        public static final int update=0x7f0901f0;
        public static final int update_cancel=0x7f09026b;
        public static final int update_download_state_layout=0x7f090197;
        public static final int update_info=0x7f090195;
        public static final int update_msg=0x7f0901f1;
        public static final int update_msg1=0x7f0901f2;
        public static final int update_msg2=0x7f0901f3;
        public static final int update_progress=0x7f090273;
        public static final int update_root_layout=0x7f0902c8;
        public static final int update_toast_text=0x7f09018e;
        public static final int update_update=0x7f09026c;
        public static final int upload_status=0x7f0901ef;
        public static final int v_gift_center_line=0x7f0900e3;
        public static final int v_list_divider=0x7f0900b1;
        public static final int view_list_divider=0x7f0900c3;
        public static final int view_pager=0x7f09005c;
        public static final int viewpager=0x7f090009;
        public static final int walfare_active_center=0x7f0902c4;
        public static final int walfare_game_package=0x7f0902c3;
        public static final int webView=0x7f0902a2;
        public static final int web_no_data_iv=0x7f09002f;
        public static final int webview=0x7f09000a;
        public static final int welfa_child_pager=0x7f0902c7;
        public static final int welfare_active_diviver=0x7f0902c6;
        public static final int welfare_gift_diviver=0x7f0902c5;
        public static final int wechat=0x7f09004a;
        public static final int wechat_circle=0x7f09004b;
        public static final int weixinImage=0x7f090021;
        public static final int weixin_testView=0x7f090022;
        public static final int weixin_test_view_2=0x7f090023;
        public static final int wifi_download=0x7f0901f7;
        public static final int wv_h5_game=0x7f090074;
        public static final int xy_notication_app_finish=0x7f0902cd;
        public static final int xy_notication_app_name=0x7f0902ca;
        public static final int xy_notication_icon=0x7f0902c9;
        public static final int xy_notication_progressBar=0x7f0902cc;
        public static final int xy_notication_progressTxt=0x7f0902cb;
    }
    public static final class layout {
        public static final int about_layout=0x7f030000;
        public static final int activcenter_layout=0x7f030001;
        public static final int active_center_item=0x7f030002;
        public static final int active_detail_layout=0x7f030003;
        public static final int activity_app_detail=0x7f030004;
        public static final int activity_classification=0x7f030005;
        /**  首页分类 
 */
        public static final int activity_classification_main=0x7f030006;
        public static final int activity_detail_share_popupwindows=0x7f030007;
        /**  下载管理布局  
 */
        public static final int activity_downloadmanager_layout=0x7f030008;
        /**  帮助与反馈详细信息界面  
 */
        public static final int activity_feedback=0x7f030009;
        public static final int activity_find=0x7f03000a;
        /**  首启页布局  
 */
        public static final int activity_first_start_layout=0x7f03000b;
        /**  游戏礼包布局  
 */
        public static final int activity_game_gift=0x7f03000c;
        public static final int activity_game_gift_detail=0x7f03000d;
        /**  可更新游戏布局  
 */
        public static final int activity_game_update_main=0x7f03000e;
        public static final int activity_h5game_layout=0x7f03000f;
        public static final int activity_hsgame_detail_layout=0x7f030010;
        public static final int activity_large_game_layout=0x7f030011;
        public static final int activity_main=0x7f030012;
        /**  我的收藏布局  
 */
        public static final int activity_my_favorites_layout=0x7f030013;
        public static final int activity_my_game_gift_layout=0x7f030014;
        /**  我的礼包界面  
 */
        public static final int activity_my_gift=0x7f030015;
        public static final int activity_newfind_layout=0x7f030016;
        public static final int activity_news_detail_layout=0x7f030017;
        public static final int activity_setting=0x7f030018;
        public static final int activity_speed_up=0x7f030019;
        public static final int activity_standalone_layout=0x7f03001a;
        public static final int activity_start=0x7f03001b;
        public static final int activity_topic_detail_head_layout=0x7f03001c;
        public static final int activity_topic_detail_layout=0x7f03001d;
        public static final int activity_topic_layout=0x7f03001e;
        /**  首页卸载产品列表布局  
 */
        public static final int activity_uninstallapp_layout=0x7f03001f;
        public static final int adapter_classification_game_layout=0x7f030020;
        public static final int adapter_classification_hot_layout=0x7f030021;
        public static final int adapter_classification_sub_game_title_item=0x7f030022;
        public static final int adapter_classification_sub_title_item=0x7f030023;
        public static final int adapter_essential_subitem=0x7f030024;
        /**  正在更新游戏列表实体布局 
 */
        public static final int adapter_game_update_item_layout=0x7f030025;
        /**  引导页item 
 */
        public static final int adapter_guide_item_layout=0x7f030026;
        public static final int adapter_item_app_download_layout=0x7f030027;
        public static final int adapter_item_app_info_layout=0x7f030028;
        public static final int adapter_item_app_layout=0x7f030029;
        /** 卸载的item 
 */
        public static final int adapter_item_app_unintall_layout=0x7f03002a;
        public static final int adapter_item_appunintall_layout=0x7f03002b;
        public static final int adapter_item_category_layout=0x7f03002c;
        /**  已下载列表头部  
 */
        public static final int adapter_item_downloaded_title_layout=0x7f03002d;
        /**  礼包adapter 实体布局  
 */
        public static final int adapter_item_gift_layout=0x7f03002e;
        /**  h5游戏列表实体布局 adapter_item_h5game_list_layout 
 */
        public static final int adapter_item_h5game_list_layout=0x7f03002f;
        public static final int adapter_item_home_activity_layout=0x7f030030;
        public static final int adapter_item_home_banner_layout=0x7f030031;
        public static final int adapter_item_home_large_game_layout=0x7f030032;
        public static final int adapter_item_home_page_find_header=0x7f030033;
        public static final int adapter_item_home_topic_layout=0x7f030034;
        public static final int adapter_item_large_game_download_item_layout=0x7f030035;
        public static final int adapter_item_my_gift_page_layout=0x7f030036;
        public static final int adapter_item_new_game_excellent_layout=0x7f030037;
        /**  新闻详情adapter  
 */
        public static final int adapter_item_news_layout=0x7f030038;
        public static final int adapter_item_standalone_choice_layout=0x7f030039;
        public static final int adapter_item_topic_grid_layout=0x7f03003a;
        public static final int adapter_item_topic_list_layout=0x7f03003b;
        public static final int adapter_rhythm_icon=0x7f03003c;
        public static final int appdetail_fillscreen_item=0x7f03003d;
        public static final int appdetail_item=0x7f03003e;
        public static final int associate_headview=0x7f03003f;
        public static final int banner_indicator_nav_item_layout=0x7f030040;
        /**  首页通用banner item 实体布局  
 */
        public static final int banner_item_layout=0x7f030041;
        public static final int banner_layout=0x7f030042;
        /**  弹幕本分 
 */
        public static final int barrage_one_text_layout=0x7f030043;
        public static final int barrage_three_text_layout=0x7f030044;
        public static final int barrage_two_text_layout=0x7f030045;
        public static final int category_listview_section=0x7f030046;
        /**  检查更新弹窗 
 */
        public static final int check_update_dialog=0x7f030047;
        /**  通用确定取消按钮布局  
 */
        public static final int common_bottom_btn_layout=0x7f030048;
        public static final int common_bottom_download_layout=0x7f030049;
        public static final int common_download_rect_progress=0x7f03004a;
        public static final int desktop_icon_item=0x7f03004b;
        public static final int desktop_icons_layout=0x7f03004c;
        public static final int desktop_mygames_icon=0x7f03004d;
        public static final int desktop_uninstall=0x7f03004e;
        public static final int detail_image_pager=0x7f03004f;
        public static final int dettail_fillscreen_layout=0x7f030050;
        public static final int dialog_downloadmanager_delete_layout=0x7f030051;
        public static final int dialog_get_gift=0x7f030052;
        public static final int dialog_open_accessibility=0x7f030053;
        public static final int download_fragment_update_bottom_bar_layout=0x7f030054;
        public static final int download_state_layout=0x7f030055;
        public static final int force_update_layout=0x7f030056;
        public static final int fragment_app=0x7f030057;
        public static final int fragment_card=0x7f030058;
        public static final int fragment_choicest_list_header_layout=0x7f030059;
        /**  footer  
 */
        public static final int fragment_choicest_list_lookup_more_layout=0x7f03005a;
        /**  首页分类 
 */
        public static final int fragment_classfication=0x7f03005b;
        /**  下载布局  
 */
        public static final int fragment_download_layout=0x7f03005c;
        public static final int fragment_essential=0x7f03005d;
        public static final int fragment_game_update=0x7f03005e;
        /**  忽略更新游戏列表 
 */
        public static final int fragment_game_update_ignored=0x7f03005f;
        public static final int fragment_gift_layout=0x7f030060;
        /**  首页布局 
 */
        public static final int fragment_home=0x7f030061;
        public static final int fragment_infinite_coins_ranking=0x7f030062;
        public static final int fragment_largegame_choicest_layout=0x7f030063;
        public static final int fragment_largegame_total_layout=0x7f030064;
        public static final int fragment_manager=0x7f030065;
        public static final int fragment_new_game=0x7f030066;
        /**  新闻界面  
 */
        public static final int fragment_news_layout=0x7f030067;
        /**  首页分类 
 */
        public static final int fragment_sub_classfication=0x7f030068;
        public static final int game_banner_item_layout=0x7f030069;
        public static final int game_banner_layout=0x7f03006a;
        public static final int game_update_tab_item_layout=0x7f03006b;
        public static final int getui_notification=0x7f03006c;
        /**  gift界面的头部  
 */
        public static final int gift_headview_layout=0x7f03006d;
        public static final int h5_list_head_view=0x7f03006e;
        public static final int head_comm=0x7f03006f;
        public static final int includ_detail_relative_layout=0x7f030070;
        public static final int include_detail_gift_listview=0x7f030071;
        public static final int increment_popup_dialog=0x7f030072;
        public static final int item_detail_relative=0x7f030073;
        public static final int item_gift_single_game=0x7f030074;
        /**  必玩界面的gridview  
 */
        public static final int listview_essential_grid_layout=0x7f030075;
        public static final int listview_essential_title=0x7f030076;
        public static final int listview_section=0x7f030077;
        public static final int loadmoreapp=0x7f030078;
        public static final int menu_frame=0x7f030079;
        public static final int must_play_dialog=0x7f03007a;
        public static final int must_play_item_layout=0x7f03007b;
        public static final int no_data_layout=0x7f03007c;
        public static final int noresult_headview=0x7f03007d;
        public static final int notification_inc=0x7f03007e;
        /**  下载管理 
 */
        public static final int notify_download=0x7f03007f;
        public static final int pull_to_refresh_header_horizontal=0x7f030080;
        public static final int pull_to_refresh_header_vertical=0x7f030081;
        /**  推送通知 
 */
        public static final int push_item_layout=0x7f030082;
        /**  排行榜  
 */
        public static final int rank_layout=0x7f030083;
        public static final int resource_loading_layout=0x7f030084;
        public static final int search_association_item=0x7f030085;
        public static final int search_hotsearch_item=0x7f030086;
        public static final int search_main=0x7f030087;
        /**  自更新 
 */
        public static final int self_update_dialog=0x7f030088;
        /**  设置下载任务提示 
 */
        public static final int setting_task_num_popuwindow=0x7f030089;
        public static final int slidingmenumain=0x7f03008a;
        /**  自更新 进度条  
 */
        public static final int softupdate_progress=0x7f03008b;
        public static final int swipeback_layout=0x7f03008c;
        /**  内存不足弹窗 
 */
        public static final int system_low_dialog_layout=0x7f03008d;
        public static final int tab_item_layout=0x7f03008e;
        public static final int toast_speed_up_result=0x7f03008f;
        public static final int umeng_bak_at_list=0x7f030090;
        public static final int umeng_bak_at_list_item=0x7f030091;
        /**  平台的页面  
 */
        public static final int umeng_bak_platform_item_simple=0x7f030092;
        public static final int umeng_bak_platform_selector_dialog=0x7f030093;
        public static final int umeng_socialize_at_item=0x7f030094;
        public static final int umeng_socialize_at_overlay=0x7f030095;
        public static final int umeng_socialize_at_view=0x7f030096;
        public static final int umeng_socialize_base_alert_dialog=0x7f030097;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030098;
        public static final int umeng_socialize_bind_select_dialog=0x7f030099;
        /**  共享页面顶部  
 */
        public static final int umeng_socialize_composer_header=0x7f03009a;
        public static final int umeng_socialize_failed_load_page=0x7f03009b;
        public static final int umeng_socialize_full_alert_dialog=0x7f03009c;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f03009d;
        public static final int umeng_socialize_full_curtain=0x7f03009e;
        /**  用户第三方登录 
 */
        public static final int umeng_socialize_oauth_dialog=0x7f03009f;
        public static final int umeng_socialize_post_share=0x7f0300a0;
        public static final int umeng_socialize_shareboard_item=0x7f0300a1;
        public static final int umeng_socialize_simple_spinner_item=0x7f0300a2;
        public static final int umeng_socialize_titile_bar=0x7f0300a3;
        /**  解压通知  
 */
        public static final int unzip_notification_layout=0x7f0300a4;
        public static final int welfare_fragment=0x7f0300a5;
        public static final int xy_notify_progress=0x7f0300a6;
    }
    public static final class string {

        /**  分享文字 
 */
        public static final int I_find_a_funney_game=0x7f0a0000;
        /**  新浪微博分享文字  
 */
        public static final int I_find_a_funney_game_sina_xy=0x7f0a0001;
        public static final int about_bottom_textView_company=0x7f0a0002;
        public static final int about_bottom_textView_copyright=0x7f0a0003;
        public static final int about_not_copyright_version=0x7f0a0004;
        public static final int about_qq_Text=0x7f0a0005;
        public static final int about_qq_num=0x7f0a0006;
        public static final int about_top_textView=0x7f0a0007;
        public static final int about_versions=0x7f0a0008;
        public static final int about_weixin_num_text_view=0x7f0a0009;
        public static final int about_weixin_text_view=0x7f0a000a;
        public static final int acc_description=0x7f0a000b;
        public static final int acc_dlg_carefull=0x7f0a000c;
        public static final int acc_dlg_tip=0x7f0a000d;
        public static final int acc_no_activity=0x7f0a000e;
        public static final int acc_title=0x7f0a000f;
        public static final int action_settings=0x7f0a0010;
        public static final int add_in_manager=0x7f0a0011;
        public static final int added_download_manage=0x7f0a0012;
        public static final int alarm_push_content=0x7f0a0013;
        /**  下载之前的提示语 
 */
        public static final int all_task_has_be_download=0x7f0a0014;
        public static final int already_added_in_manager=0x7f0a0015;
        /**  下载管理编辑卸载或取消卸载  
 */
        public static final int apk_edit=0x7f0a0016;
        public static final int apk_edit_finish=0x7f0a0017;
        public static final int apk_install_version=0x7f0a0018;
        public static final int apk_installed=0x7f0a0019;
        public static final int apk_waiting_install=0x7f0a001a;
        public static final int app_apk_size=0x7f0a001b;
        public static final int app_back_toast=0x7f0a001c;
        public static final int app_des=0x7f0a001d;
        public static final int app_desc=0x7f0a001e;
        public static final int app_download_count=0x7f0a001f;
        public static final int app_download_size=0x7f0a0020;
        public static final int app_download_speed=0x7f0a0021;
        public static final int app_name=0x7f0a0022;
        public static final int app_title=0x7f0a0023;
        public static final int auth_failed=0x7f0a0024;
        public static final int cancel_favorite=0x7f0a0025;
        public static final int cancle_share=0x7f0a0026;
        public static final int cant_find_web=0x7f0a0027;
        public static final int category_all=0x7f0a0028;
        public static final int category_new=0x7f0a0029;
        public static final int checking_update=0x7f0a002a;
        public static final int clean_cache_success=0x7f0a002b;
        public static final int copy_to_phone=0x7f0a002c;
        public static final int data_fail_please_try=0x7f0a002d;
        public static final int delete_apk_after_isntalled=0x7f0a002e;
        public static final int delete_on_progress=0x7f0a002f;
        public static final int detail_cancel_favorites_toast=0x7f0a0030;
        public static final int detail_download_count=0x7f0a0031;
        public static final int detail_favorites_toast=0x7f0a0032;
        public static final int detail_not_have=0x7f0a0033;
        public static final int detail_other_info=0x7f0a0034;
        public static final int detail_qq=0x7f0a0035;
        public static final int detail_share=0x7f0a0036;
        public static final int detail_size=0x7f0a0037;
        public static final int detail_special_favorites_toast=0x7f0a0038;
        public static final int detail_version=0x7f0a0039;
        public static final int dialog_apk_deleted_toast=0x7f0a003a;
        public static final int dialog_auto_install_tip=0x7f0a003b;
        public static final int dialog_btn_open_install_silent=0x7f0a003c;
        public static final int dialog_cancel=0x7f0a003d;
        public static final int dialog_confirm=0x7f0a003e;
        public static final int dialog_delete_content=0x7f0a003f;
        public static final int dialog_delete_title=0x7f0a0040;
        public static final int dialog_is_open_accessibility=0x7f0a0041;
        public static final int dialog_is_open_install_silent=0x7f0a0042;
        public static final int dialog_mobile_toast=0x7f0a0043;
        public static final int dialog_mobile_toast_content=0x7f0a0044;
        public static final int dialog_redownload=0x7f0a0045;
        public static final int dialog_space_full_toast=0x7f0a0046;
        public static final int dialog_toast=0x7f0a0047;
        public static final int dialog_user_confirm=0x7f0a0048;
        public static final int dialog_warn_tip=0x7f0a0049;
        public static final int donot_have_more_context=0x7f0a004a;
        public static final int download=0x7f0a004b;
        public static final int download_all=0x7f0a004c;
        public static final int download_state_continue=0x7f0a004d;
        public static final int download_state_delete=0x7f0a004e;
        public static final int download_state_download=0x7f0a004f;
        public static final int download_state_failed=0x7f0a0050;
        public static final int download_state_install=0x7f0a0051;
        public static final int download_state_installed=0x7f0a0052;
        public static final int download_state_installing=0x7f0a0053;
        public static final int download_state_pause=0x7f0a0054;
        public static final int download_state_paused=0x7f0a0055;
        public static final int download_state_retry=0x7f0a0056;
        public static final int download_state_setting=0x7f0a0057;
        public static final int download_state_unintall=0x7f0a0058;
        public static final int download_state_unzip_fail=0x7f0a0059;
        public static final int download_state_unzip_wait=0x7f0a005a;
        public static final int download_state_unziping=0x7f0a005b;
        public static final int download_state_update=0x7f0a005c;
        public static final int download_state_wait=0x7f0a005d;
        public static final int download_state_waiting_download=0x7f0a005e;
        public static final int download_update_toast_text=0x7f0a005f;
        public static final int essential_tab_name=0x7f0a0060;
        public static final int favorites_list_app_size=0x7f0a0061;
        public static final int feedback_both_cant_be_null=0x7f0a0062;
        public static final int feedback_send_cont_cant_benull=0x7f0a0063;
        public static final int feedback_send_contract_cant_benull=0x7f0a0064;
        public static final int feedback_send_fal=0x7f0a0065;
        public static final int feedback_send_sevices_exception=0x7f0a0066;
        public static final int feedback_send_suc=0x7f0a0067;
        public static final int find_beauty_text=0x7f0a0068;
        public static final int find_find=0x7f0a0069;
        public static final int find_h5_text=0x7f0a006a;
        public static final int game_back_toast=0x7f0a006b;
        public static final int game_update_all_cancel_ignore=0x7f0a006c;
        public static final int game_update_all_update=0x7f0a006d;
        public static final int game_update_cancel_ignore=0x7f0a006e;
        public static final int game_update_ignore_update=0x7f0a006f;
        public static final int generic_error=0x7f0a0070;
        public static final int generic_server_down=0x7f0a0071;
        public static final int generic_server_timeout=0x7f0a0072;
        public static final int get_it=0x7f0a0073;
        public static final int get_more=0x7f0a0074;
        public static final int get_more_gift_btn_text=0x7f0a0075;
        public static final int get_more_img_url=0x7f0a0076;
        public static final int get_resources_fail=0x7f0a0077;
        public static final int gift_close=0x7f0a0078;
        public static final int gift_content=0x7f0a0079;
        public static final int gift_copy=0x7f0a007a;
        public static final int gift_count_text=0x7f0a007b;
        public static final int gift_count_tip=0x7f0a007c;
        public static final int gift_date=0x7f0a007d;
        public static final int gift_detail=0x7f0a007e;
        public static final int gift_download_get_gift=0x7f0a007f;
        public static final int gift_finish=0x7f0a0080;
        public static final int gift_get=0x7f0a0081;
        public static final int gift_get_count=0x7f0a0082;
        public static final int gift_get_suc=0x7f0a0083;
        public static final int gift_geted=0x7f0a0084;
        public static final int gift_geted_code=0x7f0a0085;
        public static final int gift_getting_code=0x7f0a0086;
        public static final int gift_gift=0x7f0a0087;
        public static final int gift_got_count=0x7f0a0088;
        public static final int gift_left_count=0x7f0a0089;
        public static final int gift_left_count_item=0x7f0a008a;
        public static final int gift_more=0x7f0a008b;
        public static final int gift_section_installed_title=0x7f0a008c;
        public static final int gift_section_other_title=0x7f0a008d;
        public static final int gift_timeout=0x7f0a008e;
        public static final int gift_tips=0x7f0a008f;
        public static final int gift_use_count=0x7f0a0090;
        public static final int gift_used_game=0x7f0a0091;
        public static final int gift_used_service=0x7f0a0092;
        public static final int gift_used_way=0x7f0a0093;
        public static final int h5_play=0x7f0a0094;
        public static final int h5_play_count=0x7f0a0095;
        public static final int has_all_being_recover_waring=0x7f0a0096;
        public static final int has_being_recover_waring=0x7f0a0097;
        public static final int head_edit_origin_value=0x7f0a0098;
        public static final int hello_world=0x7f0a0099;
        public static final int highspeed_downloaded=0x7f0a009a;
        public static final int highspeed_installed=0x7f0a009b;
        public static final int highspeed_mobilenet_toast=0x7f0a009c;
        public static final int highspeed_nonet_toast=0x7f0a009d;
        public static final int home_second_indicator_find=0x7f0a009e;
        public static final int home_second_indicator_must_play=0x7f0a009f;
        public static final int home_second_indicator_standalone=0x7f0a00a0;
        public static final int home_second_indicator_topic=0x7f0a00a1;
        public static final int ignore_update=0x7f0a00a2;
        public static final int imageview_content_description=0x7f0a00a3;
        public static final int input_search_context=0x7f0a00a4;
        public static final int install_activity_next=0x7f0a00a5;
        /**  h5 list  
 */
        public static final int let_us_play_together=0x7f0a00a6;
        public static final int list_activity_title=0x7f0a00a7;
        public static final int list_large_game_all_brand=0x7f0a00a8;
        /**  tab  
 */
        public static final int list_large_game_all_fenlei=0x7f0a00a9;
        public static final int list_large_game_more=0x7f0a00aa;
        public static final int list_large_game_title=0x7f0a00ab;
        public static final int listview_loading=0x7f0a00ac;
        public static final int lookup_more=0x7f0a00ad;
        public static final int manager_about=0x7f0a00ae;
        public static final int manager_cache=0x7f0a00af;
        public static final int manager_check_update=0x7f0a00b0;
        public static final int manager_download=0x7f0a00b1;
        public static final int manager_downloadsettings=0x7f0a00b2;
        public static final int manager_feedback=0x7f0a00b3;
        public static final int manager_game_update=0x7f0a00b4;
        public static final int manager_my_favorites=0x7f0a00b5;
        public static final int manager_my_gift=0x7f0a00b6;
        public static final int manager_personal=0x7f0a00b7;
        public static final int manager_share=0x7f0a00b8;
        public static final int manager_uninstall=0x7f0a00b9;
        public static final int manager_update=0x7f0a00ba;
        public static final int more_manager_feedback=0x7f0a00bb;
        public static final int must_play=0x7f0a00bc;
        public static final int must_play_is_wifi=0x7f0a00bd;
        public static final int my_game=0x7f0a00be;
        public static final int my_gift_title=0x7f0a00bf;
        public static final int my_single_game_deadline_color=0x7f0a00c0;
        public static final int my_single_game_look=0x7f0a00c1;
        public static final int my_single_game_outdated=0x7f0a00c2;
        public static final int my_single_game_outdated_color=0x7f0a00c3;
        public static final int my_single_game_title=0x7f0a00c4;
        public static final int my_single_game_use=0x7f0a00c5;
        public static final int net_not_used_please_cheack=0x7f0a00c6;
        public static final int net_not_used_please_wite=0x7f0a00c7;
        public static final int network_download_no_network_tip=0x7f0a00c8;
        public static final int new_game_good_game_title=0x7f0a00c9;
        public static final int news_praise_failed=0x7f0a00ca;
        public static final int news_praise_success=0x7f0a00cb;
        public static final int news_praised=0x7f0a00cc;
        public static final int news_title=0x7f0a00cd;
        public static final int no_content_common_tis=0x7f0a00ce;
        /**  no_data_tip  
 */
        public static final int no_data_downloaded=0x7f0a00cf;
        public static final int no_data_downloading=0x7f0a00d0;
        public static final int no_data_ignore=0x7f0a00d1;
        public static final int no_data_loading=0x7f0a00d2;
        public static final int no_data_net=0x7f0a00d3;
        public static final int no_data_retry=0x7f0a00d4;
        public static final int no_data_upate=0x7f0a00d5;
        public static final int no_favorites_game=0x7f0a00d6;
        public static final int no_gift_deadline=0x7f0a00d7;
        public static final int no_gift_name=0x7f0a00d8;
        public static final int no_gift_to=0x7f0a00d9;
        public static final int no_gift_toast=0x7f0a00da;
        public static final int no_internet=0x7f0a00db;
        public static final int no_network_connection=0x7f0a00dc;
        public static final int no_search_result=0x7f0a00dd;
        public static final int nodate_by_selection=0x7f0a00de;
        public static final int not_keep_in_local=0x7f0a00df;
        public static final int notification_tip=0x7f0a00e0;
        public static final int other_info=0x7f0a00e1;
        public static final int package_is_blank=0x7f0a00e2;
        public static final int parsing_failed=0x7f0a00e3;
        /**  正在下载补丁toast提示  
 */
        public static final int patch_download_toast=0x7f0a00e4;
        public static final int patch_downloaded_toast=0x7f0a00e5;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0a00e6;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0a00e7;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0a00e8;
        public static final int pull_to_refresh_pull_label=0x7f0a00e9;
        public static final int pull_to_refresh_refreshing_label=0x7f0a00ea;
        public static final int pull_to_refresh_release_label=0x7f0a00eb;
        public static final int qq_zone=0x7f0a00ec;
        /**  排行榜 
 */
        public static final int rank_net_game=0x7f0a00ed;
        public static final int rank_single_game=0x7f0a00ee;
        public static final int rank_total=0x7f0a00ef;
        public static final int rank_up=0x7f0a00f0;
        public static final int relative_relative=0x7f0a00f1;
        public static final int right_bracket=0x7f0a00f2;
        public static final int right_bracket_come_on_play_together=0x7f0a00f3;
        /**  加速 
 */
        public static final int rise_game_speed=0x7f0a00f4;
        /**  设置界面string 
 */
        public static final int sdcard_remain=0x7f0a00f5;
        public static final int sdcard_used=0x7f0a00f6;
        public static final int search_change=0x7f0a00f7;
        public static final int search_hot_search=0x7f0a00f8;
        public static final int search_search=0x7f0a00f9;
        /**  自更新界面 
 */
        public static final int selfupdate_flash_update=0x7f0a00fa;
        public static final int selfupdate_flash_update_prepared=0x7f0a00fb;
        public static final int selfupdate_updating=0x7f0a00fc;
        public static final int setting_activity_contact_hint=0x7f0a00fd;
        public static final int setting_activity_des_hint=0x7f0a00fe;
        public static final int setting_clean=0x7f0a00ff;
        /**  清除缓存成功提示  
 */
        public static final int setting_clean_suc=0x7f0a0100;
        public static final int setting_delete_after_download=0x7f0a0101;
        public static final int setting_delete_cache_suc=0x7f0a0102;
        public static final int setting_deleting_cache=0x7f0a0103;
        public static final int setting_download=0x7f0a0104;
        public static final int setting_downloadcount_setting=0x7f0a0105;
        public static final int setting_feedback=0x7f0a0106;
        public static final int setting_feedback_contact=0x7f0a0107;
        public static final int setting_feedback_des=0x7f0a0108;
        public static final int setting_install=0x7f0a0109;
        public static final int setting_install_after_download=0x7f0a010a;
        public static final int setting_is_notify=0x7f0a010b;
        public static final int setting_is_silent_install=0x7f0a010c;
        public static final int setting_isallowed234g_setting=0x7f0a010d;
        public static final int setting_notify=0x7f0a010e;
        public static final int setting_open_acc=0x7f0a010f;
        public static final int setting_others=0x7f0a0110;
        public static final int setting_send=0x7f0a0111;
        public static final int setting_speed_up=0x7f0a0112;
        /**  设置下载任务数字字符串  
 */
        public static final int setting_task_num_head=0x7f0a0113;
        public static final int setting_wifiauto=0x7f0a0114;
        public static final int sina_weibo=0x7f0a0115;
        /**  软件更新  
 */
        public static final int soft_update_cancel=0x7f0a0116;
        public static final int soft_update_info=0x7f0a0117;
        public static final int soft_update_later=0x7f0a0118;
        public static final int soft_update_no=0x7f0a0119;
        public static final int soft_update_title=0x7f0a011a;
        public static final int soft_update_updatebtn=0x7f0a011b;
        public static final int soft_updating=0x7f0a011c;
        public static final int speed_up_tip=0x7f0a011d;
        public static final int standalone_weekly_choice=0x7f0a011e;
        public static final int storage_remained=0x7f0a011f;
        public static final int storage_used=0x7f0a0120;
        public static final int system_low_need_update=0x7f0a0121;
        public static final int task_has_be_del=0x7f0a0122;
        public static final int title_activity_feedback=0x7f0a0123;
        public static final int title_activity_setting=0x7f0a0124;
        public static final int title_activity_start=0x7f0a0125;
        public static final int title_classification_game=0x7f0a0126;
        public static final int toast_cannot_open_install_silent=0x7f0a0127;
        public static final int toast_get_root_fail=0x7f0a0128;
        public static final int toast_install_silent_fail=0x7f0a0129;
        public static final int toast_install_silent_success=0x7f0a012a;
        public static final int toast_now_install_silent=0x7f0a012b;
        public static final int topic_detail_count=0x7f0a012c;
        public static final int topic_detail_patch_download=0x7f0a012d;
        public static final int topic_title=0x7f0a012e;
        public static final int umeng_example_home_btn_plus=0x7f0a012f;
        public static final int umeng_socialize_back=0x7f0a0130;
        public static final int umeng_socialize_cancel_btn_str=0x7f0a0131;
        public static final int umeng_socialize_comment=0x7f0a0132;
        public static final int umeng_socialize_comment_detail=0x7f0a0133;
        public static final int umeng_socialize_content_hint=0x7f0a0134;
        public static final int umeng_socialize_friends=0x7f0a0135;
        public static final int umeng_socialize_img_des=0x7f0a0136;
        public static final int umeng_socialize_login=0x7f0a0137;
        public static final int umeng_socialize_login_qq=0x7f0a0138;
        public static final int umeng_socialize_msg_hor=0x7f0a0139;
        public static final int umeng_socialize_msg_min=0x7f0a013a;
        public static final int umeng_socialize_msg_sec=0x7f0a013b;
        public static final int umeng_socialize_near_At=0x7f0a013c;
        public static final int umeng_socialize_network_break_alert=0x7f0a013d;
        public static final int umeng_socialize_send=0x7f0a013e;
        public static final int umeng_socialize_send_btn_str=0x7f0a013f;
        public static final int umeng_socialize_share=0x7f0a0140;
        public static final int umeng_socialize_share_content=0x7f0a0141;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0a0142;
        public static final int umeng_socialize_text_authorize=0x7f0a0143;
        public static final int umeng_socialize_text_choose_account=0x7f0a0144;
        public static final int umeng_socialize_text_comment_hint=0x7f0a0145;
        public static final int umeng_socialize_text_douban_key=0x7f0a0146;
        public static final int umeng_socialize_text_friend_list=0x7f0a0147;
        public static final int umeng_socialize_text_loading_message=0x7f0a0148;
        public static final int umeng_socialize_text_login_fail=0x7f0a0149;
        public static final int umeng_socialize_text_qq_key=0x7f0a014a;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0a014b;
        public static final int umeng_socialize_text_renren_key=0x7f0a014c;
        public static final int umeng_socialize_text_sina_key=0x7f0a014d;
        public static final int umeng_socialize_text_tencent_key=0x7f0a014e;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f0a014f;
        public static final int umeng_socialize_text_tencent_no_install=0x7f0a0150;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0a0151;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0a0152;
        public static final int umeng_socialize_text_ucenter=0x7f0a0153;
        public static final int umeng_socialize_text_unauthorize=0x7f0a0154;
        public static final int umeng_socialize_text_visitor=0x7f0a0155;
        public static final int umeng_socialize_text_waitting=0x7f0a0156;
        public static final int umeng_socialize_text_waitting_message=0x7f0a0157;
        public static final int umeng_socialize_text_waitting_qq=0x7f0a0158;
        public static final int umeng_socialize_text_waitting_qzone=0x7f0a0159;
        public static final int umeng_socialize_text_waitting_redirect=0x7f0a015a;
        public static final int umeng_socialize_text_waitting_share=0x7f0a015b;
        public static final int umeng_socialize_text_waitting_weixin=0x7f0a015c;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0a015d;
        public static final int umeng_socialize_text_waitting_yixin=0x7f0a015e;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0a015f;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0a0160;
        public static final int umeng_socialize_text_weixin_key=0x7f0a0161;
        public static final int umeng_socialize_tip_blacklist=0x7f0a0162;
        public static final int umeng_socialize_tip_loginfailed=0x7f0a0163;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0a0164;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0a0165;
        /**  解压通知的string  
 */
        public static final int unzip_continue_text=0x7f0a0166;
        public static final int unzip_doing_ticker_text=0x7f0a0167;
        public static final int unzip_doing_toast_text=0x7f0a0168;
        public static final int unzip_done_ticker_text=0x7f0a0169;
        public static final int unzip_error_ticker_text=0x7f0a016a;
        public static final int unzip_error_toast_text=0x7f0a016b;
        public static final int unzip_finish_toast_text=0x7f0a016c;
        public static final int unzip_pause_text=0x7f0a016d;
        public static final int unzip_pause_toast_text=0x7f0a016e;
        public static final int unzip_wait_ticker_text=0x7f0a016f;
        public static final int unzip_wait_toast_text=0x7f0a0170;
        public static final int update_finish=0x7f0a0171;
        public static final int update_has_new=0x7f0a0172;
        public static final int update_info=0x7f0a0173;
        public static final int update_now=0x7f0a0174;
        public static final int update_start=0x7f0a0175;
        public static final int update_stop=0x7f0a0176;
        public static final int using_3G_or_4G_net=0x7f0a0177;
        public static final int walfare_active_center=0x7f0a0178;
        public static final int walfare_game_package=0x7f0a0179;
        public static final int weixin_circle=0x7f0a017a;
        public static final int weixin_friend=0x7f0a017b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppBlackTheme=0x7f0b0001;
        /**  Application theme. 
 */
        public static final int AppTheme=0x7f0b0002;
        public static final int Dialog_delete=0x7f0b0003;
        /**  下载条  
 */
        public static final int ProgressBar_download_bar=0x7f0b0004;
        /**  解压条  
 */
        public static final int ProgressBar_unzip_bar=0x7f0b0005;
        public static final int ProgressDialog=0x7f0b0006;
        public static final int ResourcesLoadingProgress=0x7f0b0007;
        public static final int Settingtext=0x7f0b0008;
        public static final int StyleProgressBarMini=0x7f0b0009;
        public static final int TextAppearance_TabPageIndicator=0x7f0b000a;
        public static final int TextView=0x7f0b000b;
        public static final int TextView_DialogButtonText=0x7f0b000c;
        public static final int TextView_Font12AndAluminum=0x7f0b000d;
        public static final int TextView_Font9AndAluminum=0x7f0b000e;
        /**  首页indicator TextView 
 */
        public static final int TextView_HomeIndicatorText=0x7f0b000f;
        public static final int TextView_PullToRefreshText=0x7f0b0010;
        public static final int TextView_StorageText=0x7f0b0011;
        public static final int Theme_UMDefault=0x7f0b0012;
        public static final int Theme_UMDialog=0x7f0b0013;
        public static final int Widget=0x7f0b0014;
        public static final int Widget_TabPageIndicator=0x7f0b0015;
        public static final int Widget_TabPageIndicator_Text=0x7f0b0016;
        public static final int Widget_TabPageIndicator_Text1=0x7f0b0017;
        public static final int about_statement=0x7f0b0018;
        public static final int bottom_navigate_text=0x7f0b0019;
        public static final int classification_game_layout=0x7f0b001a;
        public static final int default_animation=0x7f0b001b;
        public static final int giftDetailContent=0x7f0b001c;
        public static final int giftDetailTitle=0x7f0b001d;
        public static final int gift_item_icon=0x7f0b001e;
        public static final int gift_item_layout=0x7f0b001f;
        public static final int manager_list=0x7f0b0020;
        public static final int rank_title=0x7f0b0021;
        public static final int settingImageSkip=0x7f0b0022;
        public static final int settingImageView=0x7f0b0023;
        public static final int settingImageViewSelect=0x7f0b0024;
        public static final int settingImageViewUnselect=0x7f0b0025;
        public static final int settingRelativeLayout=0x7f0b0026;
        public static final int settingSkipText=0x7f0b0027;
        public static final int settingTextView=0x7f0b0028;
        public static final int settingTitle=0x7f0b0029;
        public static final int setting_task_num_readioButton=0x7f0b002a;
        public static final int setting_task_num_view=0x7f0b002b;
        /**  分享按钮  
 */
        public static final int share_imageButton=0x7f0b002c;
        public static final int share_style_layout=0x7f0b002d;
        /**  分享样式  
 */
        public static final int share_textview=0x7f0b002e;
        public static final int umeng_socialize_action_bar_item_im=0x7f0b002f;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0b0030;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0b0031;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0b0032;
        public static final int umeng_socialize_dialog_animations=0x7f0b0033;
        public static final int umeng_socialize_divider=0x7f0b0034;
        public static final int umeng_socialize_edit_padding=0x7f0b0035;
        public static final int umeng_socialize_list_item=0x7f0b0036;
        public static final int umeng_socialize_popup_dialog=0x7f0b0037;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0b0038;
        public static final int umeng_socialize_shareboard_animation=0x7f0b0039;
    }
    public static final class styleable {
        /**  Attributes that can be used with a AnimateImageView.
           These should be set on your ImageView instance.
         */
        public static final int[] AnimateImageView={
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int AnimateImageView_animate_changes=0;
        public static final int AnimateImageView_in_animation=1;
        public static final int AnimateImageView_out_animation=2;
        /**  Attributes that can be used to set parameters on a NetworkImageView. 
      These should be used on your NetworkImageView instance.
     */
        public static final int[] NetworkImageView={
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int NetworkImageView_default_image=0;
        public static final int NetworkImageView_error_image=1;
        public static final int NetworkImageView_fade_in_animate=2;
        /**  Attributes that can be used with a Pager.
           These should be set on your Pager instance.
         */
        public static final int[] Pager={
            0x7f010009
        };
        public static final int Pager_pageWidth=0;
        /**  Attributes that can be used with a PagerBar.
           These should be set on your PagerBar instance.
         */
        public static final int[] PagerBar={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e
        };
        public static final int PagerBar_barColor=0;
        public static final int PagerBar_fadeDelay=2;
        public static final int PagerBar_fadeDuration=3;
        public static final int PagerBar_highlightColor=1;
        public static final int PagerBar_roundRectRadius=4;
        /**  Attrs for pull-to-refresh style 
 */
        public static final int[] PullToRefresh={
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /**  Attributes that can be used with a RoundImageView.
           These should be set on your RoundImageView instance.
         */
        public static final int[] RoundImageView={
            0x7f010001, 0x7f010002
        };
        public static final int RoundImageView_borderRadius=0;
        public static final int RoundImageView_type=1;
        /**  Attributes that can be used with a RoundProgressBar.
           These should be set on your RoundProgressBar instance.
         */
        public static final int[] RoundProgressBar={
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
        };
        public static final int RoundProgressBar_roundColor=0;
        public static final int RoundProgressBar_roundProgressColor=1;
        public static final int RoundProgressBar_roundWidth=2;
        public static final int RoundProgressBar_style=3;
        /**  Attributes that can be used with a RoundedImageView.
           These should be set on your RoundedImageView instance.
         */
        public static final int[] RoundedImageView={
            0x0101011d, 0x7f010001, 0x7f010002, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c, 0x7f01002d
        };
        public static final int RoundedImageView_android_scaleType=0;
        public static final int RoundedImageView_borderRadius=1;
        public static final int RoundedImageView_type=2;
        public static final int RoundedImageView_riv_corner_radius=3;
        public static final int RoundedImageView_riv_border_width=4;
        public static final int RoundedImageView_riv_border_color=5;
        public static final int RoundedImageView_riv_mutate_background=6;
        public static final int RoundedImageView_riv_oval=7;
        public static final int RoundedImageView_riv_tile_mode=8;
        public static final int RoundedImageView_riv_tile_mode_x=9;
        public static final int RoundedImageView_riv_tile_mode_y=10;
        /**  Attributes that can be used with a SlidingMenu.
           These should be set on your SlidingMenu instance.
         */
        public static final int[] SlidingMenu={
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
            0x7f01003a, 0x7f01003b
        };
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int[] SwipeBackLayout={
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040
        };
        /**  Edge Flag 
 */
        public static final int SwipeBackLayout_EdgeFlag=1;
        public static final int SwipeBackLayout_EdgeSize=0;
        /**  Bottom Shadow Drawable Resource 
 */
        public static final int SwipeBackLayout_ShadowBottom=4;
        /**  Left Shadow Drawable Resource 
 */
        public static final int SwipeBackLayout_ShadowLeft=2;
        /**  Right Shadow Drawable Resource 
 */
        public static final int SwipeBackLayout_ShadowRight=3;
    }
    public static final class xml {
        public static final int accessibility_config=0x7f050000;
    }
}
