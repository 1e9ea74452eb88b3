package zdx.tvelevira;

public final class R {
    public static final class attr {
    }
    public static final class color
     {
          public static final int blue_dark=0x7f050003;
          public static final int mediacontroller_bg=0x7f050002;
          public static final int mediacontroller_bg_pressed=0x7f050001;
          public static final int text_dark=0x7f050004;
          public static final int transparent=0x7f050000;
          public static final int transparent_color=0x7f050005;
     }
    public static final class dimen {

        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int font_popup=0x7f080002;
    }

    public static final class drawable {
        public static final int alert=0x7f020000;
        public static final int background=0x7f020001;
        public static final int basic_layout_title_bg=0x7f020002;
        public static final int convolumen=0x7f020003;
        public static final int custom_progress_bar_horizontal=0x7f020004;
        public static final int email=0x7f020005;
        public static final int exit=0x7f020006;
        public static final int facebook=0x7f020007;
        public static final int fone=0x7f020008;
        public static final int gplus=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int icone1_white=0x7f02000c;
        public static final int icone2_white=0x7f02000d;
        public static final int icone3_white=0x7f02000e;
        public static final int icone4_white=0x7f02000f;
        public static final int img_seekbar_bg=0x7f020010;
        public static final int img_seekbar_progress_blue=0x7f020011;
        public static final int info=0x7f020012;
        public static final int instagram=0x7f020013;
        public static final int linkdin=0x7f020014;
        public static final int mediacontroller_button=0x7f020015;
        public static final int mediacontroller_pause=0x7f020016;
        public static final int mediacontroller_play=0x7f020017;
        public static final int mediacontroller_screen_fit=0x7f020018;
        public static final int mediacontroller_screen_size=0x7f020019;
        public static final int mediacontroller_sreen_size_100=0x7f02001a;
        public static final int mediacontroller_sreen_size_crop=0x7f02001b;
        public static final int menu=0x7f02001c;
        public static final int menu_exit=0x7f02001d;
        public static final int menu_sobre=0x7f02001e;
        public static final int no_image=0x7f02001f;
        public static final int noti=0x7f020020;
        public static final int play=0x7f020021;
        public static final int progress=0x7f020022;
        public static final int rec_gravando=0x7f020023;
        public static final int rec_parado=0x7f020024;
        public static final int rec_play=0x7f020025;
        public static final int rec_stop=0x7f020026;
        public static final int scrubber_control_disabled_holo=0x7f020027;
        public static final int scrubber_control_focused_holo=0x7f020028;
        public static final int scrubber_control_normal_holo=0x7f020029;
        public static final int scrubber_control_pressed_holo=0x7f02002a;
        public static final int scrubber_control_selector_holo=0x7f02002b;
        public static final int scrubber_primary_holo=0x7f02002c;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f02002d;
        public static final int scrubber_secondary_holo=0x7f02002e;
        public static final int scrubber_track_holo_dark=0x7f02002f;
        public static final int seek_handler=0x7f020030;
        public static final int seek_handler_rec=0x7f020031;
        public static final int seekbar_progress=0x7f020032;
        public static final int seekbar_progress_bg=0x7f020033;
        public static final int share=0x7f020034;
        public static final int sinvolumen=0x7f020035;
        public static final int splash=0x7f020036;
        public static final int splashz=0x7f020037;
        public static final int station=0x7f020038;
        public static final int stop=0x7f020039;
        public static final int twitter=0x7f02003a;
        public static final int website=0x7f02003b;
        public static final int whatsapp=0x7f02003c;
        public static final int youtube=0x7f02003d;
    }
    public static final class id
     {
          public static final int TilesLayout=0x7f09002f;
          public static final int alert=0x7f09001c;
          public static final int btnPost=0x7f090028;
          public static final int buffer=0x7f090031;
          public static final int button1=0x7f090036;
          public static final int dd=0x7f09002c;
          public static final int download_rate=0x7f090032;
          public static final int editText1=0x7f09001d;
          public static final int editText2=0x7f09001e;
          public static final int editText3=0x7f09001f;
          public static final int editText4=0x7f090020;
          public static final int email=0x7f090029;
          public static final int empresa=0x7f090004;
          public static final int etCountry=0x7f090025;
          public static final int etName=0x7f090023;
          public static final int etTwitter=0x7f090027;
          public static final int exit=0x7f09000c;
          public static final int gridView=0x7f090030;
          public static final int imageView1=0x7f090006;
          public static final int imgLogo=0x7f09002a;
          public static final int list=0x7f09000d;
          public static final int load_rate=0x7f090033;
          public static final int localaudio=0x7f09001a;
          public static final int localvideo=0x7f090017;
          public static final int localvideo_setsurface=0x7f090018;
          public static final int logo=0x7f090003;
          public static final int mediacontroller_file_name=0x7f090016;
          public static final int mediacontroller_play_pause=0x7f090012;
          public static final int mediacontroller_seekbar=0x7f090015;
          public static final int mediacontroller_time_current=0x7f090013;
          public static final int mediacontroller_time_total=0x7f090014;
          public static final int name=0x7f090000;
          public static final int probar=0x7f09000b;
          public static final int relativeLayout1=0x7f090005;
          public static final int relativeLayout2=0x7f090002;
          public static final int start=0x7f090035;
          public static final int streamvideo=0x7f090019;
          public static final int sub1=0x7f09002b;
          public static final int subtitle_view=0x7f09002e;
          public static final int surface=0x7f09001b;
          public static final int surface_view=0x7f09002d;
          public static final int textView=0x7f090011;
          public static final int timeTextView=0x7f09000e;
          public static final int tvCountry=0x7f090024;
          public static final int tvIsConnected=0x7f090021;
          public static final int tvName=0x7f090022;
          public static final int tvTwitter=0x7f090026;
          public static final int uid=0x7f090001;
          public static final int url=0x7f090034;
          public static final int view_main_button_opencore=0x7f09000f;
          public static final int view_main_button_stop=0x7f090010;
          public static final int view_main_edit_url=0x7f090007;
          public static final int view_main_text_bufaudio=0x7f090008;
          public static final int view_main_text_bufdecode=0x7f090009;
          public static final int view_main_text_meta_title=0x7f09000a;
          public static final int wvDisplay=0x7f090037;
     }
    public static final class layout {
        public static final int about_main=0x7f030000;
        public static final int main=0x7f030001;
        public static final int media_metadata=0x7f030002;
        public static final int mediacontroller=0x7f030003;
        public static final int mediaplayer_1=0x7f030004;
        public static final int mediaplayer_2=0x7f030005;
        public static final int mediaplayer_3=0x7f030006;
        public static final int popwindow=0x7f030007;
        public static final int screen_mail=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int subtitle1=0x7f03000a;
        public static final int subtitle2=0x7f03000b;
        public static final int tiles=0x7f03000c;
        public static final int videobuffer=0x7f03000d;
        public static final int videoview=0x7f03000e;
        public static final int webview=0x7f03000f;
    }

    public static final class raw {

        public static final int test_cbr=0x7f040000;
    }

    public static final class string {
        public static final int VideoView_error_button=0x7f06000b;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060009;
        public static final int VideoView_error_text_unknown=0x7f06000a;
        public static final int VideoView_error_title=0x7f060008;
        public static final int action_settings=0x7f060018;
        public static final int button_opencore=0x7f060021;
        public static final int button_stop=0x7f060022;
        public static final int cliente_id=0x7f06000f;
        public static final int contato_email=0x7f060024;
        public static final int description=0x7f060011;
        public static final int local_audio=0x7f060015;
        public static final int local_video=0x7f060012;
        public static final int local_video_setsurface=0x7f060013;
        public static final int mediacontroller_play_pause=0x7f06000c;
        public static final int openvideo1=0x7f06001e;
        public static final int openvideo2=0x7f06001f;
        public static final int page1=0x7f060025;
        public static final int page2=0x7f060026;
        public static final int page3=0x7f060027;
        public static final int permission_group_tools_description=0x7f060003;
        public static final int permission_group_tools_label=0x7f060002;
        public static final int permission_receive_messages_description=0x7f060005;
        public static final int permission_receive_messages_label=0x7f060004;
        public static final int permission_write_providers_description=0x7f060007;
        public static final int permission_write_providers_label=0x7f060006;
        public static final int res_audio=0x7f060016;
        public static final int send_to=0x7f060023;
        public static final int stream_video=0x7f060014;
        public static final int streaming=0x7f060020;
        public static final int subtitle1=0x7f060019;
        public static final int subtitle12=0x7f06001a;
        public static final int title_activity_media_player_subtitle=0x7f06001b;
        public static final int title_activity_video_buffer=0x7f06000e;
        public static final int title_activity_video_subtitle_demo=0x7f060017;
        public static final int title_activity_video_subtitle_list=0x7f06001d;
        public static final int title_activity_video_view_subtitle=0x7f06001c;
        public static final int url_dados=0x7f060010;
        public static final int vitamio_demo_name=0x7f06000d;
        public static final int vitamio_init_decoders=0x7f060001;
        public static final int vitamio_library_app_name=0x7f060000;
    }

    public static final class style {
        public static final int AppTheme=0x7f070002;
        public static final int AppTheme_CustomTheme=0x7f070003;
        public static final int CodeSplash=0x7f070004;
        public static final int MediaController_SeekBar=0x7f070000;
        public static final int MediaController_Text=0x7f070001;
    }
}
