package com.garterio.timetablelite;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        public static final int keywords = 0x7f010003;
        public static final int primaryTextColor = 0x7f010001;
        public static final int refreshInterval = 0x7f010004;
        public static final int secondaryTextColor = 0x7f010002;
    }
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int a_b=0x7f020000;
        public static final int add_button_selector=0x7f020001;
        public static final int arrow_down=0x7f020002;
        public static final int arrow_down_light=0x7f020003;
        public static final int arrow_down_tp=0x7f020004;
        public static final int arrow_left=0x7f020005;
        public static final int arrow_left_light=0x7f020006;
        public static final int arrow_left_tp=0x7f020007;
        public static final int arrow_right=0x7f020008;
        public static final int arrow_right_light=0x7f020009;
        public static final int arrow_right_tp=0x7f02000a;
        public static final int arrow_up=0x7f02000b;
        public static final int arrow_up_light=0x7f02000c;
        public static final int arrow_up_tp=0x7f02000d;
        public static final int blue=0x7f02000e;
        public static final int bluep=0x7f02000f;
        public static final int border_full=0x7f020010;
        public static final int border_left_right_bot=0x7f020011;
        public static final int border_right_bot=0x7f020012;
        public static final int border_top_right_bot=0x7f020013;
        public static final int bottom_line=0x7f020014;
        public static final int broun=0x7f020015;
        public static final int brounp=0x7f020016;
        public static final int btn_check_off=0x7f020017;
        public static final int btn_check_off_disable=0x7f020018;
        public static final int btn_check_off_disable_focused=0x7f020019;
        public static final int btn_check_off_pressed=0x7f02001a;
        public static final int btn_check_off_selected=0x7f02001b;
        public static final int btn_check_on=0x7f02001c;
        public static final int btn_check_on_disable=0x7f02001d;
        public static final int btn_check_on_disable_focused=0x7f02001e;
        public static final int btn_check_on_pressed=0x7f02001f;
        public static final int btn_check_on_selected=0x7f020020;
        public static final int button_activ=0x7f020021;
        public static final int button_add_activ=0x7f020022;
        public static final int button_add_inactiv=0x7f020023;
        public static final int button_add_selected=0x7f020024;
        public static final int button_change_activ=0x7f020025;
        public static final int button_change_inactiv=0x7f020026;
        public static final int button_change_selected=0x7f020027;
        public static final int button_copy_activ=0x7f020028;
        public static final int button_copy_inactiv=0x7f020029;
        public static final int button_copy_selected=0x7f02002a;
        public static final int button_delete_activ=0x7f02002b;
        public static final int button_delete_inactiv=0x7f02002c;
        public static final int button_delete_selected=0x7f02002d;
        public static final int button_inactiv=0x7f02002e;
        public static final int button_note_activ=0x7f02002f;
        public static final int button_note_inactiv=0x7f020030;
        public static final int button_note_selected=0x7f020031;
        public static final int button_return_activ=0x7f020032;
        public static final int button_return_inactiv=0x7f020033;
        public static final int button_return_selected=0x7f020034;
        public static final int button_save_activ=0x7f020035;
        public static final int button_save_inactiv=0x7f020036;
        public static final int button_save_selected=0x7f020037;
        public static final int button_selected=0x7f020038;
        public static final int button_selector=0x7f020039;
        public static final int button_settings_activ=0x7f02003a;
        public static final int button_settings_inactiv=0x7f02003b;
        public static final int button_settings_selected=0x7f02003c;
        public static final int button_table_activ=0x7f02003d;
        public static final int button_table_inactiv=0x7f02003e;
        public static final int button_table_selected=0x7f02003f;
        public static final int button_unlock_activ=0x7f020040;
        public static final int button_unlock_inactiv=0x7f020041;
        public static final int button_unlock_selected=0x7f020042;
        public static final int change_button_selector=0x7f020043;
        public static final int copy_button_selector=0x7f020044;
        public static final int darkblue=0x7f020045;
        public static final int darkbluep=0x7f020046;
        public static final int darkgreen=0x7f020047;
        public static final int darkgreenp=0x7f020048;
        public static final int darkred=0x7f020049;
        public static final int darkredp=0x7f02004a;
        public static final int darkyellow=0x7f02004b;
        public static final int darkyellowp=0x7f02004c;
        public static final int delete_button_selector=0x7f02004d;
        public static final int form_selector=0x7f02004e;
        public static final int gray=0x7f02004f;
        public static final int gray_selected=0x7f020050;
        public static final int grayp=0x7f020051;
        public static final int green=0x7f020052;
        public static final int greenp=0x7f020053;
        public static final int hardpink=0x7f020054;
        public static final int hardpinkp=0x7f020055;
        public static final int horizontal_line_dark=0x7f020056;
        public static final int horizontal_line_green=0x7f020057;
        public static final int horizontal_line_grey=0x7f020058;
        public static final int horizontal_line_pink=0x7f020059;
        public static final int horizontal_line_red=0x7f02005a;
        public static final int horizontal_line_white=0x7f02005b;
        public static final int horizontal_line_yellow=0x7f02005c;
        public static final int icon=0x7f02005d;
        public static final int icon_menu_add=0x7f02005e;
        public static final int icon_menu_backup=0x7f02005f;
        public static final int icon_menu_calendar=0x7f020060;
        public static final int icon_menu_changeweek=0x7f020061;
        public static final int icon_menu_info=0x7f020062;
        public static final int icon_menu_preferences=0x7f020063;
        public static final int lightblue=0x7f020064;
        public static final int lightbluep=0x7f020065;
        public static final int lightgreen=0x7f020066;
        public static final int lightgreenp=0x7f020067;
        public static final int lightorange=0x7f020068;
        public static final int lightorangep=0x7f020069;
        public static final int lightred=0x7f02006a;
        public static final int lightredp=0x7f02006b;
        public static final int lightyellow=0x7f02006c;
        public static final int lightyellowp=0x7f02006d;
        public static final int list_divider=0x7f02006e;
        public static final int notes_button_selector=0x7f02006f;
        public static final int notification_bg=0x7f020070;
        public static final int number_selector=0x7f020071;
        public static final int orange=0x7f020072;
        public static final int orangep=0x7f020073;
        public static final int paypal_bg=0x7f020074;
        public static final int paypal_bg_pressed=0x7f020075;
        public static final int paypal_button_selector=0x7f020076;
        public static final int paypal_logo=0x7f020077;
        public static final int pb=0x7f020078;
        public static final int pbl=0x7f020079;
        public static final int pink=0x7f02007a;
        public static final int pinkp=0x7f02007b;
        public static final int pw=0x7f02007c;
        public static final int red=0x7f02007d;
        public static final int redp=0x7f02007e;
        public static final int return_button_selector=0x7f02007f;
        public static final int rows_selector=0x7f020080;
        public static final int sample_blue=0x7f020081;
        public static final int sample_dark=0x7f020082;
        public static final int sample_green=0x7f020083;
        public static final int sample_grey=0x7f020084;
        public static final int sample_pink=0x7f020085;
        public static final int sample_red=0x7f020086;
        public static final int sample_tpdark=0x7f020087;
        public static final int sample_tplight=0x7f020088;
        public static final int sample_yellow=0x7f020089;
        public static final int save_button_selector=0x7f02008a;
        public static final int settings_button_selector=0x7f02008b;
        public static final int slim_gradient_line=0x7f02008c;
        public static final int t_d=0x7f02008d;
        public static final int tab_activ=0x7f02008e;
        public static final int tab_bg_selector=0x7f02008f;
        public static final int tab_inactiv=0x7f020090;
        public static final int tab_text_selector=0x7f020091;
        public static final int table_button_selector=0x7f020092;
        public static final int textfield_default=0x7f020093;
        public static final int textfield_pressed=0x7f020094;
        public static final int textfield_selected=0x7f020095;
        public static final int textview_selected=0x7f020096;
        public static final int textview_selector=0x7f020097;
        public static final int transparent=0x7f020098;
        public static final int unlock_button_selector=0x7f020099;
        public static final int viola=0x7f02009a;
        public static final int violap=0x7f02009b;
        public static final int white=0x7f02009c;
        public static final int whitep=0x7f02009d;
        public static final int widget_bg_full_blue=0x7f02009e;
        public static final int widget_bg_full_dark=0x7f02009f;
        public static final int widget_bg_full_green=0x7f0200a0;
        public static final int widget_bg_full_grey=0x7f0200a1;
        public static final int widget_bg_full_pink=0x7f0200a2;
        public static final int widget_bg_full_red=0x7f0200a3;
        public static final int widget_bg_full_tpdark=0x7f0200a4;
        public static final int widget_bg_full_tplight=0x7f0200a5;
        public static final int widget_bg_full_yellow=0x7f0200a6;
        public static final int widget_bg_large_blue=0x7f0200a7;
        public static final int widget_bg_large_dark=0x7f0200a8;
        public static final int widget_bg_large_green=0x7f0200a9;
        public static final int widget_bg_large_grey=0x7f0200aa;
        public static final int widget_bg_large_pink=0x7f0200ab;
        public static final int widget_bg_large_red=0x7f0200ac;
        public static final int widget_bg_large_tpdark=0x7f0200ad;
        public static final int widget_bg_large_tplight=0x7f0200ae;
        public static final int widget_bg_large_yellow=0x7f0200af;
        public static final int widget_bg_small_blue=0x7f0200b0;
        public static final int widget_bg_small_dark=0x7f0200b1;
        public static final int widget_bg_small_green=0x7f0200b2;
        public static final int widget_bg_small_grey=0x7f0200b3;
        public static final int widget_bg_small_pink=0x7f0200b4;
        public static final int widget_bg_small_red=0x7f0200b5;
        public static final int widget_bg_small_tpdark=0x7f0200b6;
        public static final int widget_bg_small_tplight=0x7f0200b7;
        public static final int widget_bg_small_yellow=0x7f0200b8;
        public static final int yellow=0x7f0200b9;
        public static final int yellowp=0x7f0200ba;
        public static final int yes=0x7f0200bb;
    }
    public static final class id {
        public static final int add_cell=0x7f090028;
        public static final int add_lable=0x7f09000d;
        public static final int add=0x7f09000e;
        public static final int darkblue=0x7f090039;
        public static final int blue=0x7f09003a;
        public static final int lightblue=0x7f09003b;
        public static final int lightgreen=0x7f09003c;
        public static final int green=0x7f09003d;
        public static final int darkgreen=0x7f09003e;
        public static final int broun=0x7f090040;
        public static final int white=0x7f09002d;
        public static final int edit_button_note=0x7f09001f;
        public static final int delete_button_note=0x7f090020;
        public static final int listLayout=0x7f090021;
        public static final int linearleft=0x7f090022;
        public static final int date_cell=0x7f090024;
        public static final int day_cell=0x7f090023;
        public static final int start_time_cell=0x7f090025;
        public static final int end_time_cell=0x7f090026;
        public static final int task_cell=0x7f090027;
        public static final int place_cell=0x7f090029;
        public static final int prof_cell=0x7f09002a;
        public static final int changelog=0x7f09002b;
        public static final int changelog_ok=0x7f09002c;
        public static final int plus_advantage=0x7f09004a;
        public static final int main_ads_layout=0x7f09004c;
        public static final int info_button=0x7f09004b;
        public static final int save_button=0x7f090019;
        public static final int cancel_button=0x7f09001b;
        public static final int return_button=0x7f09001c;
        public static final int copy_button=0x7f09001a;
        public static final int note_item=0x7f090053;
        public static final int note_lable=0x7f090054;
        public static final int note_text=0x7f090055;
        public static final int notes_top_lable=0x7f090056;
        public static final int note_save_button=0x7f090057;
        public static final int note_return_button=0x7f090058;
        public static final int todo_add_button=0x7f090059;
        public static final int todo_return_button=0x7f09005a;
        public static final int notify_layout=0x7f09005b;
        public static final int notify_time=0x7f09005c;
        public static final int notify_task=0x7f09005d;
        public static final int notify_place=0x7f09005e;
        public static final int savebackup_filename=0x7f090060;
        public static final int savebackup_button=0x7f090061;
        public static final int backup_path=0x7f09005f;
        public static final int file_save=0x7f090047;
        public static final int filename_text=0x7f090046;
        public static final int info_text=0x7f090048;
        public static final int market_link=0x7f090049;
        public static final int unlock_link=0x7f09008d;
        public static final int code_lable=0x7f0900cc;
        public static final int code=0x7f0900cd;
        public static final int existsting_img=0x7f0900c8;
        public static final int task_calendar_lable=0x7f0900c3;
        public static final int task_calendar_add_button=0x7f0900c4;
        public static final int task_calendar_return_button=0x7f0900c5;
        public static final int tabsLayout=0x7f0900c1;
        public static final int tabsText=0x7f0900c2;
        public static final int return_schedule=0x7f09008c;
        public static final int save_schedule=0x7f09008b;
        public static final int schedule_settings_lable=0x7f090062;
        public static final int widget_day=0x7f0900d6;
        public static final int widget_task_layout1=0x7f0900d7;
        public static final int widget_time1=0x7f0900d8;
        public static final int widget_start1=0x7f0900d9;
        public static final int widget_end1=0x7f0900da;
        public static final int widget_place1=0x7f0900dd;
        public static final int widget_task1=0x7f0900db;
        public static final int widget_time_left1=0x7f0900dc;
        public static final int widget_task_layout2=0x7f0900de;
        public static final int widget_time2=0x7f0900df;
        public static final int widget_start2=0x7f0900e0;
        public static final int widget_end2=0x7f0900e1;
        public static final int widget_place2=0x7f0900e4;
        public static final int widget_task2=0x7f0900e2;
        public static final int widget_time_left2=0x7f0900e3;
        public static final int widget_task_layout3=0x7f0900e5;
        public static final int widget_time3=0x7f0900e6;
        public static final int widget_start3=0x7f0900e7;
        public static final int widget_end3=0x7f0900e8;
        public static final int widget_place3=0x7f0900eb;
        public static final int widget_task3=0x7f0900e9;
        public static final int widget_time_left3=0x7f0900ea;
        public static final int widget_task_layout4=0x7f0900ec;
        public static final int widget_time4=0x7f0900ed;
        public static final int widget_start4=0x7f0900ee;
        public static final int widget_end4=0x7f0900ef;
        public static final int widget_place4=0x7f0900f2;
        public static final int widget_task4=0x7f0900f0;
        public static final int widget_time_left4=0x7f0900f1;
        public static final int widget_task_layout5=0x7f0900f3;
        public static final int widget_time5=0x7f0900f4;
        public static final int widget_start5=0x7f0900f5;
        public static final int widget_end5=0x7f0900f6;
        public static final int widget_place5=0x7f0900f9;
        public static final int widget_task5=0x7f0900f7;
        public static final int widget_time_left5=0x7f0900f8;
        public static final int widget_task_layout6=0x7f0900fa;
        public static final int widget_time6=0x7f0900fb;
        public static final int widget_start6=0x7f0900fc;
        public static final int widget_end6=0x7f0900fd;
        public static final int widget_place6=0x7f090100;
        public static final int widget_task6=0x7f0900fe;
        public static final int widget_time_left6=0x7f0900ff;
        public static final int lectures_schedule=0x7f09008e;
        public static final int lecture1_row=0x7f090063;
        public static final int lecture1_lable=0x7f090064;
        public static final int lecture1_time1=0x7f090065;
        public static final int lecture1_time2=0x7f090066;
        public static final int lecture2_row=0x7f090067;
        public static final int lecture2_lable=0x7f090068;
        public static final int lecture2_time1=0x7f090069;
        public static final int lecture2_time2=0x7f09006a;
        public static final int lecture3_row=0x7f09006b;
        public static final int lecture3_lable=0x7f09006c;
        public static final int lecture3_time1=0x7f09006d;
        public static final int lecture3_time2=0x7f09006e;
        public static final int lecture4_row=0x7f09006f;
        public static final int lecture4_lable=0x7f090070;
        public static final int lecture4_time1=0x7f090071;
        public static final int lecture4_time2=0x7f090072;
        public static final int lecture5_row=0x7f090073;
        public static final int lecture5_lable=0x7f090074;
        public static final int lecture5_time1=0x7f090075;
        public static final int lecture5_time2=0x7f090076;
        public static final int lecture6_row=0x7f090077;
        public static final int lecture6_lable=0x7f090078;
        public static final int lecture6_time1=0x7f090079;
        public static final int lecture6_time2=0x7f09007a;
        public static final int lecture7_row=0x7f09007b;
        public static final int lecture7_lable=0x7f09007c;
        public static final int lecture7_time1=0x7f09007d;
        public static final int lecture7_time2=0x7f09007e;
        public static final int lecture8_row=0x7f09007f;
        public static final int lecture8_lable=0x7f090080;
        public static final int lecture8_time1=0x7f090081;
        public static final int lecture8_time2=0x7f090082;
        public static final int lecture9_row=0x7f090083;
        public static final int lecture9_lable=0x7f090084;
        public static final int lecture9_time1=0x7f090085;
        public static final int lecture9_time2=0x7f090086;
        public static final int lecture10_row=0x7f090087;
        public static final int lecture10_lable=0x7f090088;
        public static final int lecture10_time1=0x7f090089;
        public static final int lecture10_time2=0x7f09008a;

        public static final int ppword1=0x7f0900d0;
        public static final int ppword2=0x7f0900d1;
        public static final int unlock_return_button=0x7f0900d3;
        public static final int unlock_button=0x7f0900d2;

        public static final int unlock_text=0x7f0900cb;
        public static final int trial_expiration_text=0x7f0900c9;
        public static final int trial_ok_button=0x7f0900ca;

        public static final int paypal_button_layout=0x7f0900cf;
        public static final int unlock_notice=0x7f0900ce;

        public static final int arrow_left=0x7f0900d5;
        public static final int arrow_right=0x7f0900d4;

        public static final int arrow_up=0x7f090101;
        public static final int arrow_down=0x7f090102;

        public static final int task_lable=0x7f09000b;
        public static final int task=0x7f09000c;
        public static final int task_date_lable=0x7f090009;
        public static final int task_date=0x7f09000a;

        public static final int scroll=0x7f090006;
        public static final int date_row=0x7f090008;
        public static final int day_lable=0x7f090007;

        public static final int destination_day=0x7f090042;

        public static final int prof_lable=0x7f09000f;
        public static final int prof=0x7f090010;
        public static final int place_lable=0x7f090011;
        public static final int place=0x7f090012;
        public static final int time_start=0x7f090014;
        public static final int time_end=0x7f090015;
        public static final int task_color=0x7f090018;

        public static final int notename_lable=0x7f090000;
        public static final int notename_text=0x7f090001;
        public static final int notetext_lable=0x7f090002;
        public static final int notetext_text=0x7f090003;

        public static final int save_button_notes=0x7f090004;
        public static final int cancel_button_notes=0x7f090005;

        public static final int day_left=0x7f090041;
        public static final int paste_button=0x7f090045;
        public static final int copy_date=0x7f090044;
        public static final int day_right=0x7f090043;

        public static final int notes_button=0x7f090052;
        public static final int addButton=0x7f09004f;
        public static final int table_button=0x7f090051;
        public static final int weekChangeButton=0x7f090050;

        public static final int list=0x7f09004e;
        public static final int ads_container=0x7f09004d;

        public static final int mode_selector=0x7F09009c;
        public static final int silent_mode=0x7F09009d;
        public static final int vibro_mode=0x7F09009e;
        public static final int color_tplight=0x7F0900a2;
        public static final int color_dark=0x7F0900a3;
        public static final int color_grey=0x7F0900a4;
        public static final int color_blue=0x7F0900a5;
        public static final int color_green=0x7F0900a6;
        public static final int color_yellow=0x7F0900a7;
        public static final int color_red=0x7F0900a8;
        public static final int color_pink=0x7F0900a9;
        public static final int events_limit=0x7F0900aa;

        public static final int widget_limit_desc=0x7F0900ab;
        public static final int widget_small_limit=0x7F0900ac;
        public static final int widget_large_limit=0x7F0900ad;
        public static final int widget_full_limit=0x7F0900ae;

        public static final int database_selector_lable=0x7f0900af;
        public static final int database_selector_desc=0x7f0900b0;
        public static final int database_selector=0x7f0900b1;
        public static final int select_language_lable=0x7f0900b4;
        public static final int select_language_desc=0x7f0900b5;
        public static final int language_spinner=0x7f0900b6;
        public static final int save_button_settings=0x7f0900b7;
        public static final int cancel_button_settings=0x7f0900b8;

        public static final int baseA=0x7f0900b2;
        public static final int baseB=0x7f0900b3;
        public static final int day1_col=0x7f0900ba;
        public static final int time_col=0x7f0900b9;
        public static final int day2_col=0x7f0900bb;
        public static final int day3_col=0x7f0900bc;
        public static final int day4_col=0x7f0900bd;
        public static final int day5_col=0x7f0900be;
        public static final int day6_col=0x7f0900bf;
        public static final int day7_col=0x7f0900c0;

        public static final int lable=0x7f09001d;

        public static final int task_name=0x7F0900c7;

        public static final int todo_item=0x7f0900c6;

        public static final int table_changeweek=0x7F090109;
        public static final int table_quit=0x7F09010b;
        public static final int table_save=0x7F09010a;

        public static final int auto_vibro_mode=0x7f09009b;
        public static final int color_tpdark=0x7f0900a1;
        public static final int darkred=0x7f090033;
        public static final int darkyellow=0x7f090030;
        public static final int gray=0x7f09003f;
        public static final int hardpink=0x7f090037;
        public static final int lecture_number=0x7f090017;
        public static final int lightorange=0x7f090031;
        public static final int lightred=0x7f090035;
        public static final int lightyellow=0x7f09002e;
        public static final int menu_add=0x7f090103;
        public static final int menu_backup=0x7f090106;
        public static final int menu_changeweek=0x7f090104;
        public static final int menu_info=0x7f090107;
        public static final int menu_settings=0x7f090108;
        public static final int menu_task_calendar=0x7f090105;
        public static final int note_content=0x7f09001e;
        public static final int notification_box=0x7f090095;
        public static final int notification_box_desc=0x7f090096;
        public static final int notify_five_min=0x7f090099;
        public static final int notify_one_min=0x7f090097;
        public static final int notify_ten_min=0x7f09009a;
        public static final int notify_three_min=0x7f090098;
        public static final int option_number=0x7f090016;
        public static final int option_time=0x7f090013;
        public static final int orange=0x7f090036;
        public static final int pink=0x7f090032;
        public static final int red=0x7f090034;
        public static final int viola=0x7f090038;
        public static final int week_mode_box=0x7f09008f;
        public static final int week_mode_box_desc=0x7f090090;
        public static final int week_switch_box=0x7f090091;
        public static final int week_switch_box_desc=0x7f090092;
        public static final int weekend=0x7f090093;
        public static final int weekend_mode_box_desc=0x7f090094;
        public static final int widget_color_box=0x7f09009f;
        public static final int widget_color_selector=0x7f0900a0;
        public static final int yellow=0x7f09002f;
    }
    public static final class layout {
        public static final int add_note_dialog=0x7f030000;
        public static final int add_task=0x7f030001;
        public static final int add_todo_dialog=0x7f030002;
        public static final int cal_list_item=0x7f030003;
        public static final int changelog_layout=0x7f030004;
        public static final int color_dialog=0x7f030005;
        public static final int copy_dialog=0x7f030006;
        public static final int file_dialog=0x7f030007;
        public static final int info_dialog=0x7f030008;
        public static final int list_item=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int note=0x7f03000b;
        public static final int note_dialog=0x7f03000c;
        public static final int notes=0x7f03000d;
        public static final int notes_todo=0x7f03000e;
        public static final int notification=0x7f03000f;
        public static final int save_dialog=0x7f030010;
        public static final int schedule_settings=0x7f030011;
        public static final int settings_dialog=0x7f030012;        
        public static final int tabs_bg=0x7f030015;
        public static final int table_layout=0x7f030013;  
        public static final int table_layout_weekend=0x7f030014;
        public static final int task_calendar=0x7f030016;
        public static final int todo=0x7f030017;
        public static final int trial_expiration_layout=0x7f030018;
        public static final int unlock_layout=0x7f030019;        
        public static final int update_todo_dialog=0x7f03001a;
        public static final int widget_layout_full_blue=0x7f03001b;
        public static final int widget_layout_full_dark=0x7f03001c;  
        public static final int widget_layout_full_grey=0x7f03001e;  
        public static final int widget_layout_full_pink=0x7f03001f;
        public static final int widget_layout_full_green=0x7f03001d;  
        public static final int widget_layout_full_yellow=0x7f030023;  
        public static final int widget_layout_full_red=0x7f030020;
        public static final int widget_layout_full_tpdark=0x7f030021;  
        public static final int widget_layout_full_tplight=0x7f030022;

        public static final int widget_layout_large_blue=0x7f030024;
        public static final int widget_layout_large_dark=0x7f030025;  
        public static final int widget_layout_large_grey=0x7f030027;  
        public static final int widget_layout_large_pink=0x7f030028;
        public static final int widget_layout_large_green=0x7f030026;  
        public static final int widget_layout_large_yellow=0x7f03002c;  
        public static final int widget_layout_large_red=0x7f030029;
        public static final int widget_layout_large_tpdark=0x7f03002a;
        public static final int widget_layout_large_tplight=0x7f03002b;

        public static final int widget_layout_small_blue=0x7f03002d;
        public static final int widget_layout_small_dark=0x7f03002e;  
        public static final int widget_layout_small_grey=0x7f030030;  
        public static final int widget_layout_small_pink=0x7f030031;
        public static final int widget_layout_small_green=0x7f03002f;  
        public static final int widget_layout_small_yellow=0x7f030035;  
        public static final int widget_layout_small_red=0x7f030032;
        public static final int widget_layout_small_tpdark=0x7f030033;  
        public static final int widget_layout_small_tplight=0x7f030034;
    }
    public static final class menu {
        public static final int app_menu=0x7f080000;
        public static final int app_menu_without_weeks=0x7f080001;
        public static final int table_menu=0x7f080002;
    }
    public static final class string {
        public static final int app_info=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int tab1=0x7f060002;
        public static final int tab2=0x7f060003;
        public static final int tab3=0x7f060004;
        public static final int tab4=0x7f060005;
        public static final int tab5=0x7f060006;
        public static final int tab6=0x7f060007;
        public static final int tab7=0x7f060008;
        public static final int task=0x7f060009;
        public static final int add=0x7f06000a;

        public static final int day=0x7f060018;
        public static final int menuadd=0x7f060019;
        public static final int menuchange=0x7f06001a;
        public static final int menusettings=0x7f06001b;
        public static final int weekmodedesc2=0x7f06008d;
        public static final int notetext=0x7f06002e;

        public static final int date=0x7f06005f;
        public static final int back=0x7f06002b;

        public static final int saveAs=0x7f060016;
        public static final int cancel=0x7f060017;
        public static final int day1=0x7f06001d;
        public static final int day2=0x7f06001e;
        public static final int day3=0x7f06001f;
        public static final int day4=0x7f060020;
        public static final int day5=0x7f060021;
        public static final int day6=0x7f060022;
        public static final int day7=0x7f060023;

        public static final int prof=0x7f06000b;
        public static final int place=0x7f06000c;
        public static final int start=0x7f06000d;
        public static final int end=0x7f06000e;

        public static final int info=0x7f06000f;
        public static final int info_plus=0x7f060084;

        public static final int except=0x7f06003b;
        public static final int exceptfile=0x7f06003c;
        public static final int savedin=0x7f06003d;

        public static final int color=0x7f06003e;
        public static final int task_date=0x7f06003f;
        public static final int lectures_schedule=0x7f060040;
        public static final int lectures_schedule_lable=0x7f060041;
        public static final int lecture1=0x7f060042;
        public static final int lecture3=0x7f060044;
        public static final int lecture6=0x7f060047;
        public static final int lecture7=0x7f060048;
        public static final int lecture8=0x7f060049;
        public static final int lecture9=0x7f06004a;
        public static final int lecture10=0x7f06004b;
        public static final int lecture2=0x7f060043;
        public static final int lecture4=0x7f060045;
        public static final int lecture5=0x7f060046;

        public static final int savebackup=0x7f060037;
        public static final int restore=0x7f060039;
        public static final int week1=0x7f06005d;
        public static final int week2=0x7f06005e;
        public static final int restored=0x7f06003a;
        public static final int notsaved=0x7f060034;

        public static final int applable=0x7f060026;
        public static final int saved=0x7f06002a;
        public static final int week_cycle=0x7f060027;
        public static final int enter_name=0x7f060013;      

        public static final int weekend=0x7f060032;
        public static final int weekendmodedesc=0x7f060033;
        public static final int backup=0x7f060038;
        public static final int backup_dialog_lable=0x7f060036;
        public static final int color_dialog_lable=0x7f060029;

        public static final int autovibro=0x7f060028;
        public static final int applable1=0x7f060024;
        public static final int applable2=0x7f060025;

        public static final int market_link=0x7f060011;
        public static final int plus_advantage=0x7f060010;        

        public static final int weekmodedesc=0x7f060014;
        public static final int addnote=0x7f06002c;
        public static final int notename=0x7f06002d;

        public static final int widget_update_lable=0x7f060053;
        public static final int widget_update_desc=0x7f060054;
        public static final int widget_color_box_lable=0x7f060055;


        public static final int color_red=0x7f060058;
        public static final int color_darkblue=0x7f060057;
        public static final int color_green=0x7f060059;
        public static final int color_yellow=0x7f06005a;
        public static final int color_orange=0x7f06005b;

        public static final int database_selector_lable=0x7f060061;
        public static final int database_selector_desc=0x7f060062;

        public static final int notes=0x7f06002f;
        public static final int schedule_A=0x7f060063;
        public static final int schedule_B=0x7f060064;

        public static final int select_language=0x7f060060;
        public static final int ok=0x7f060012;

        public static final int app_infoplus=0x7f06007e;
        public static final int applableplus=0x7f06007f;
        public static final int applable1plus=0x7f060080;
        public static final int applable2plus=0x7f060081;
        public static final int code=0x7f06007d;

        public static final int task_calendar_lable=0x7f06004e;
        public static final int task_calendar=0x7f06004f;

        public static final int color_blue=0x7f060056;

        public static final int notify_me=0x7f060065;
        public static final int notify_me_desc=0x7f060066;
        public static final int trial_note=0x7f060068;
        public static final int log_lable=0x7f060067;
        public static final int changelog=0x7f060069;
        public static final int events_limit=0x7f06006a;
        public static final int events_limit_desc=0x7f06006b;
        public static final int widget_small=0x7f06006c;
        public static final int widget_large=0x7f06006d;
        public static final int widget_full=0x7f06006e;

        public static final int notes_tab=0x7f060073;
        public static final int todo_tab=0x7f060074; 

        public static final int notify_one_min=0x7f06006f;
        public static final int notify_three_min=0x7f060070;
        public static final int notify_five_min=0x7f060071;
        public static final int notify_ten_min=0x7f060072; 

        public static final int today=0x7f060076;
        public static final int trial_expiration=0x7f060077;
        public static final int unlock_lable_link=0x7f060078;
        public static final int unlock_notice=0x7f060079;
        public static final int unlock_text=0x7f06007a;
        public static final int imei=0x7f06007c;        
        public static final int email=0x7f06007b;    
        public static final int code_notice=0x7f06008c; 

        public static final int copy_title=0x7f06008f;
        public static final int date_field_empty=0x7f060090;  
        public static final int copied=0x7f060091;

        public static final int switch_weeks=0x7f06008e;

        public static final int payment_failure=0x7f06008b;
        public static final int payment_canceled=0x7f06008a;  

        public static final int ppword1=0x7f060088;
        public static final int ppword2=0x7f060089;
        public static final int loading_wait=0x7f060086;
        public static final int fail_connect=0x7f060087;
        public static final int price_lable=0x7f060085;

        public static final int dont_match=0x7f060083;
        public static final int thanks=0x7f060082;

        public static final int picknumber=0x7f06004d;

        public static final int setschedulebefore=0x7f06004c;

        public static final int help1=0x7f060031;
        public static final int help2=0x7f060050;
        public static final int help3=0x7f060075;

        public static final int save=0x7f060015;
        public static final int menuinfo=0x7f06001c;
        public static final int delete=0x7f060030;
        public static final int menubackup=0x7f060035;
        public static final int color_pink=0x7f06005c;
        public static final int silent_mode=0x7f060051;
        public static final int vibro_mode=0x7f060052;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f070000;
    }
    public static final class xml {
        public static final int widget_small=0x7f040002;
        public static final int widget_large=0x7f040001;
        public static final int widget_full=0x7f040000;  
    }
    public static final class styleable {
         public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
         public static final int com_admob_android_ads_AdView_backgroundColor = 0;
         public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
         public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
         public static final int com_admob_android_ads_AdView_keywords = 3;
         public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
}
