package com.tornezo.hair.change;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int dimCursor=0x7f050003;
        public static final int dimPreview=0x7f050006;
        public static final int dimSpacer=0x7f050004;
        public static final int dimSquare=0x7f050005;
        public static final int dimStrip=0x7f050002;
        public static final int dimTotalH=0x7f050007;
        public static final int dimTotalW=0x7f050008;
    }
    public static final class drawable {
        public static final int back_ground=0x7f020000;
        public static final int cameraicon=0x7f020001;
        public static final int close=0x7f020002;
        public static final int delete=0x7f020003;
        public static final int error=0x7f020004;
        public static final int gallery=0x7f020005;
        public static final int galleryicon=0x7f020006;
        public static final int google_play=0x7f020007;
        public static final int hair01=0x7f020008;
        public static final int hair02=0x7f020009;
        public static final int hair03=0x7f02000a;
        public static final int hair04=0x7f02000b;
        public static final int hair05=0x7f02000c;
        public static final int hair06=0x7f02000d;
        public static final int hair07=0x7f02000e;
        public static final int hair08=0x7f02000f;
        public static final int hair09=0x7f020010;
        public static final int hair10=0x7f020011;
        public static final int hair11=0x7f020012;
        public static final int hair12=0x7f020013;
        public static final int hair13=0x7f020014;
        public static final int hair14=0x7f020015;
        public static final int hair15=0x7f020016;
        public static final int hair16=0x7f020017;
        public static final int hair17=0x7f020018;
        public static final int hair18=0x7f020019;
        public static final int hair19=0x7f02001a;
        public static final int hair20=0x7f02001b;
        public static final int hair21=0x7f02001c;
        public static final int hair22=0x7f02001d;
        public static final int hair23=0x7f02001e;
        public static final int hair24=0x7f02001f;
        public static final int hair25=0x7f020020;
        public static final int hair26=0x7f020021;
        public static final int hair27=0x7f020022;
        public static final int hair28=0x7f020023;
        public static final int hair29=0x7f020024;
        public static final int hair30=0x7f020025;
        public static final int hair31=0x7f020026;
        public static final int hair32=0x7f020027;
        public static final int hair33=0x7f020028;
        public static final int hair34=0x7f020029;
        public static final int hair35=0x7f02002a;
        public static final int hair36=0x7f02002b;
        public static final int hair37=0x7f02002c;
        public static final int hair38=0x7f02002d;
        public static final int hair_icon=0x7f02002e;
        public static final int hairicon=0x7f02002f;
        public static final int header_upper=0x7f020030;
        public static final int huecursor=0x7f020031;
        public static final int human=0x7f020032;
        public static final int ic_action_search=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int itembg=0x7f020035;
        public static final int list_bg=0x7f020036;
        public static final int more_app=0x7f020037;
        public static final int motach01=0x7f020038;
        public static final int mustachicon=0x7f020039;
        public static final int rateus=0x7f02003a;
        public static final int satvalcursor=0x7f02003b;
        public static final int saveicon=0x7f02003c;
        public static final int share=0x7f02003d;
        public static final int share_bg=0x7f02003e;
        public static final int splash=0x7f02003f;
        public static final int stache_01=0x7f020040;
        public static final int stache_02=0x7f020041;
        public static final int stache_03=0x7f020042;
        public static final int stache_04=0x7f020043;
        public static final int stache_05=0x7f020044;
        public static final int stache_06=0x7f020045;
        public static final int stache_07=0x7f020046;
        public static final int stache_08=0x7f020047;
        public static final int stache_09=0x7f020048;
        public static final int stache_10=0x7f020049;
        public static final int stache_11=0x7f02004a;
        public static final int stache_12=0x7f02004b;
        public static final int stache_13=0x7f02004c;
        public static final int stache_14=0x7f02004d;
    }
    public static final class id {
        public static final int All=0x7f060025;
        public static final int Debug=0x7f06002d;
        public static final int Hue=0x7f060028;
        public static final int HueCursor=0x7f06002a;
        public static final int NewColor=0x7f06002c;
        public static final int OldColor=0x7f06002b;
        public static final int Pallette=0x7f060026;
        public static final int SatVal=0x7f060027;
        public static final int SatValCursor=0x7f060029;
        public static final int action_settings=0x7f060023;
        public static final int adView=0x7f060024;
        public static final int adlayout=0x7f060001;
        public static final int bottomLayout=0x7f060002;
        public static final int cameraBtn=0x7f060005;
        public static final int canvasImage=0x7f060015;
        public static final int colorLayout=0x7f060010;
        public static final int deleteButton=0x7f06001f;
        public static final int frameLayout=0x7f060014;
        public static final int funImageView=0x7f06001b;
        public static final int galleryBtn=0x7f060006;
        public static final int galleryLayout=0x7f060018;
        public static final int gridView=0x7f06001a;
        public static final int hairBtn=0x7f060003;
        public static final int hairColorImageView=0x7f060011;
        public static final int hairImage=0x7f060016;
        public static final int hairImageView=0x7f060019;
        public static final int headerLayout=0x7f060000;
        public static final int horizontalHairListView=0x7f06000a;
        public static final int horizontalListLayout=0x7f060008;
        public static final int horizontalMustacheListView=0x7f06000b;
        public static final int listBg=0x7f060009;
        public static final int moreAppImageView=0x7f06000f;
        public static final int mustacheImage=0x7f060017;
        public static final int mustachiconBtn=0x7f060004;
        public static final int mustcheColorImage=0x7f060012;
        public static final int myButtonLayout=0x7f06001e;
        public static final int myCloseButton=0x7f060022;
        public static final int myEmailButton=0x7f060021;
        public static final int myFaceBookButton=0x7f060020;
        public static final int myGallery=0x7f06001c;
        public static final int myWorkImage=0x7f060013;
        public static final int rateUsImage=0x7f06000e;
        public static final int saveBtn=0x7f060007;
        public static final int shareImageView=0x7f06000d;
        public static final int shareLayout=0x7f06000c;
        public static final int tv=0x7f06001d;
    }
    public static final class layout {
        public static final int activity_face_detection=0x7f030000;
        public static final int color_select=0x7f030001;
        public static final int galleryadapter=0x7f030002;
        public static final int image_adapter=0x7f030003;
        public static final int main=0x7f030004;
        public static final int mustache_adapter=0x7f030005;
        public static final int mygallery=0x7f030006;
        public static final int splash=0x7f030007;
        public static final int work_popup=0x7f030008;
    }
    public static final class menu {
    	public static final int splash=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int CustomStyle=0x7f080002;
    }
}
