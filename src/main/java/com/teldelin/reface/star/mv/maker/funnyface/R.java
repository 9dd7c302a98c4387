package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Resource ids of the app. aapt builds the same table from src/main/res, whose public.xml pins each
 * value below; the build fails where aapt gives another.
 */
public final class R {
    /**
     * Animation resource ids. 2130903069 is 0x7f03001d: package 0x7f, type 0x03, entry 0x1d.
     */
    public static final class anim {
        public static final int effect_style_1 = 2130903069;
        public static final int effect_style_2 = 2130903070;
        public static final int image_bounce_anim = 2130903074;
        public static final int rotate_center = 2130903075;
    }

    /**
     * Attribute ids, type 0x01 (aapt needs attr first). bottom_content, 2130772104, is 0x7f010088, entry 136.
     */
    public static final class attr {
        /**
         * This and the next 22 constants are the members of styleable.CircleProgressBar, in the same
         * order as that array. A value changed here but not there breaks attribute reads.
         */
        public static final int bottom_content = 2130772104;
        public static final int bottom_content_color = 2130772105;
        public static final int bottom_content_text_size = 2130772106;
        public static final int circle_color = 2130772196;
        public static final int circle_width = 2130772197;
        public static final int current_progress = 2130772373;
        public static final int current_progress_text_size = 2130772374;
        public static final int end_arc = 2130772453;
        public static final int is_set_bottom_content = 2130772614;
        public static final int is_set_mid_content = 2130772615;
        public static final int is_set_top_title = 2130772616;
        public static final int max_progress = 2130772843;
        public static final int mid_progress_color = 2130772851;
        public static final int progress_color1 = 2130772976;
        public static final int progress_color2 = 2130772977;
        public static final int progress_color3 = 2130772978;
        public static final int progress_width = 2130772979;
        public static final int set_high_to_low = 2130773025;
        public static final int start_arc = 2130773084;
        public static final int sweep_angle = 2130773116;
        public static final int top_title = 2130773271;
        public static final int top_title_color = 2130773272;
        public static final int top_title_text_size = 2130773273;
    }

    /**
     * Color resource ids, type 0x05. black, 2131034145, is 0x7f050021, entry 33. These are public
     * static final ints, so Java copies them into every class that reads them. A class compiled
     * against an older value keeps it until recompiled.
     */
    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034162;
        public static final int colorPrimary = 2131034163;
        /**
         * The eight color_picker_autoremove_back_N ids run from 2131034164 to 2131034171, and
         * color_trans takes the next value. An offset past the eighth lands on a different color, not
         * an error.
         */
        public static final int color_picker_autoremove_back_1 = 2131034164;
        public static final int color_picker_autoremove_back_2 = 2131034165;
        public static final int color_picker_autoremove_back_3 = 2131034166;
        public static final int color_picker_autoremove_back_4 = 2131034167;
        public static final int color_picker_autoremove_back_5 = 2131034168;
        public static final int color_picker_autoremove_back_6 = 2131034169;
        public static final int color_picker_autoremove_back_7 = 2131034170;
        public static final int color_picker_autoremove_back_8 = 2131034171;
        public static final int color_trans = 2131034172;
        public static final int custom_slide_background = 2131034184;
        public static final int custom_slide_buttons = 2131034185;
        public static final int first_slide_background = 2131034233;
        public static final int first_slide_buttons = 2131034234;
        public static final int fourth_slide_background = 2131034237;
        public static final int fourth_slide_buttons = 2131034238;
        public static final int gnt_gray = 2131034239;
        public static final int gnt_outline = 2131034240;
        public static final int gnt_test_background_color = 2131034241;
        public static final int gnt_text_gray = 2131034242;
        public static final int gray = 2131034243;
        public static final int ic_launcher_background = 2131034246;
        public static final int lib_rate_button_bg_color = 2131034247;
        public static final int lib_rate_button_text_color = 2131034248;
        public static final int lib_rate_dialog_bg_color = 2131034249;
        public static final int lib_rate_dialog_five_star_tip_color = 2131034250;
        public static final int lib_rate_dialog_message_text_color = 2131034251;
        /**
         * Values jump from 2131034251 to 2131034848 here. Ids in this class are not dense, and none
         * can be reached by an offset from another.
         */
        public static final int mpusacolordarkbrown = 2131034848;
        public static final int mpusacolordarkgray = 2131034849;
        public static final int mpusacolorlightcyan = 2131034850;
        public static final int mpusacolorlightred = 2131034851;
        public static final int mpusacolorlightyellow = 2131034852;
        public static final int mpusacolorpurple = 2131034853;
        public static final int mpusacoloruibackground = 2131034854;
        public static final int mpusacoloruicreambutton = 2131034855;
        public static final int mpusacoloruiheader = 2131034856;
        public static final int mpusacoloruilightorange = 2131034857;
        public static final int mpusacoloruilightred = 2131034858;
        public static final int second_slide_background = 2131034926;
        public static final int second_slide_buttons = 2131034927;
        public static final int third_slide_background = 2131034938;
        public static final int third_slide_buttons = 2131034939;
        public static final int white = 2131034943;
        public static final int PageDownloadColor = 2131034944;
        public static final int PageHeadTextColor = 2131034945;
        public static final int background_gray = 2131034946;
        public static final int black_a80 = 2131034947;
        public static final int blue = 2131034948;
        public static final int blue_66 = 2131034949;
        public static final int colorWheelGreen = 2131034950;
        public static final int color_1 = 2131034951;
        public static final int color_2 = 2131034952;
        public static final int color_text_gray_333 = 2131034953;
        public static final int filter_panel_border_dark = 2131034954;
        public static final int gradient_end = 2131034955;
        public static final int gradient_start = 2131034956;
        public static final int intro_button_color1 = 2131034957;
        public static final int intro_button_color3 = 2131034958;
        public static final int intro_color1 = 2131034959;
        public static final int intro_color3 = 2131034960;
        public static final int pink_20 = 2131034961;
        public static final int pink_FF = 2131034962;
        public static final int pruple_4 = 2131034963;
        public static final int purple = 2131034964;
        public static final int rect_one = 2131034965;
        public static final int rect_two = 2131034966;
        public static final int text_subtitles = 2131034967;
        public static final int white_F8 = 2131034968;
        public static final int yellow_background = 2131034969;
    }

    /**
     * Dimension resource ids, type 0x06, starting with _100sdp at 2131099648 (0x7f060000, entry 0).
     * Values rise with the names in character order, not numeric order. The number in a name says
     * nothing about where its id falls.
     */
    public static final class dimen {
        public static final int _100sdp = 2131099648;
        public static final int _101sdp = 2131099649;
        public static final int _102sdp = 2131099650;
        public static final int _103sdp = 2131099651;
        public static final int _104sdp = 2131099652;
        public static final int _105sdp = 2131099653;
        public static final int _106sdp = 2131099654;
        public static final int _107sdp = 2131099655;
        public static final int _108sdp = 2131099656;
        public static final int _109sdp = 2131099657;
        /**
         * _10sdp is entry 10, one past _109sdp at entry 9, because '0' sorts before 's'. Building the
         * id for N from N gives the wrong resource.
         */
        public static final int _10sdp = 2131099658;
        public static final int _110sdp = 2131099659;
        public static final int _111sdp = 2131099660;
        public static final int _112sdp = 2131099661;
        public static final int _113sdp = 2131099662;
        public static final int _114sdp = 2131099663;
        public static final int _115sdp = 2131099664;
        public static final int _116sdp = 2131099665;
        public static final int _117sdp = 2131099666;
        public static final int _118sdp = 2131099667;
        public static final int _119sdp = 2131099668;
        public static final int _11sdp = 2131099669;
        public static final int _120sdp = 2131099670;
        public static final int _121sdp = 2131099671;
        public static final int _122sdp = 2131099672;
        public static final int _123sdp = 2131099673;
        public static final int _124sdp = 2131099674;
        public static final int _125sdp = 2131099675;
        public static final int _126sdp = 2131099676;
        public static final int _127sdp = 2131099677;
        public static final int _128sdp = 2131099678;
        public static final int _129sdp = 2131099679;
        public static final int _12sdp = 2131099680;
        public static final int _130sdp = 2131099681;
        public static final int _131sdp = 2131099682;
        public static final int _132sdp = 2131099683;
        public static final int _133sdp = 2131099684;
        public static final int _134sdp = 2131099685;
        public static final int _135sdp = 2131099686;
        public static final int _136sdp = 2131099687;
        public static final int _137sdp = 2131099688;
        public static final int _138sdp = 2131099689;
        public static final int _139sdp = 2131099690;
        public static final int _13sdp = 2131099691;
        public static final int _140sdp = 2131099692;
        public static final int _141sdp = 2131099693;
        public static final int _142sdp = 2131099694;
        public static final int _143sdp = 2131099695;
        public static final int _144sdp = 2131099696;
        public static final int _145sdp = 2131099697;
        public static final int _146sdp = 2131099698;
        public static final int _147sdp = 2131099699;
        public static final int _148sdp = 2131099700;
        public static final int _149sdp = 2131099701;
        public static final int _14sdp = 2131099702;
        public static final int _150sdp = 2131099703;
        public static final int _151sdp = 2131099704;
        public static final int _152sdp = 2131099705;
        public static final int _153sdp = 2131099706;
        public static final int _154sdp = 2131099707;
        public static final int _155sdp = 2131099708;
        public static final int _156sdp = 2131099709;
        public static final int _157sdp = 2131099710;
        public static final int _158sdp = 2131099711;
        public static final int _159sdp = 2131099712;
        public static final int _15sdp = 2131099713;
        public static final int _160sdp = 2131099714;
        public static final int _161sdp = 2131099715;
        public static final int _162sdp = 2131099716;
        public static final int _163sdp = 2131099717;
        public static final int _164sdp = 2131099718;
        public static final int _165sdp = 2131099719;
        public static final int _166sdp = 2131099720;
        public static final int _167sdp = 2131099721;
        public static final int _168sdp = 2131099722;
        public static final int _169sdp = 2131099723;
        public static final int _16sdp = 2131099724;
        public static final int _170sdp = 2131099725;
        public static final int _171sdp = 2131099726;
        public static final int _172sdp = 2131099727;
        public static final int _173sdp = 2131099728;
        public static final int _174sdp = 2131099729;
        public static final int _175sdp = 2131099730;
        public static final int _176sdp = 2131099731;
        public static final int _177sdp = 2131099732;
        public static final int _178sdp = 2131099733;
        public static final int _179sdp = 2131099734;
        public static final int _17sdp = 2131099735;
        public static final int _180sdp = 2131099736;
        public static final int _181sdp = 2131099737;
        public static final int _182sdp = 2131099738;
        public static final int _183sdp = 2131099739;
        public static final int _184sdp = 2131099740;
        public static final int _185sdp = 2131099741;
        public static final int _186sdp = 2131099742;
        public static final int _187sdp = 2131099743;
        public static final int _188sdp = 2131099744;
        public static final int _189sdp = 2131099745;
        public static final int _18sdp = 2131099746;
        public static final int _190sdp = 2131099747;
        public static final int _191sdp = 2131099748;
        public static final int _192sdp = 2131099749;
        public static final int _193sdp = 2131099750;
        public static final int _194sdp = 2131099751;
        public static final int _195sdp = 2131099752;
        public static final int _196sdp = 2131099753;
        public static final int _197sdp = 2131099754;
        public static final int _198sdp = 2131099755;
        public static final int _199sdp = 2131099756;
        public static final int _19sdp = 2131099757;
        /**
         * _1sdp, entry 110, follows _199sdp and _19sdp and comes before _200sdp.
         */
        public static final int _1sdp = 2131099758;
        public static final int _200sdp = 2131099759;
        public static final int _201sdp = 2131099760;
        public static final int _202sdp = 2131099761;
        public static final int _203sdp = 2131099762;
        public static final int _204sdp = 2131099763;
        public static final int _205sdp = 2131099764;
        public static final int _206sdp = 2131099765;
        public static final int _207sdp = 2131099766;
        public static final int _208sdp = 2131099767;
        public static final int _209sdp = 2131099768;
        public static final int _20sdp = 2131099769;
        public static final int _210sdp = 2131099770;
        public static final int _211sdp = 2131099771;
        public static final int _212sdp = 2131099772;
        public static final int _213sdp = 2131099773;
        public static final int _214sdp = 2131099774;
        public static final int _215sdp = 2131099775;
        public static final int _216sdp = 2131099776;
        public static final int _217sdp = 2131099777;
        public static final int _218sdp = 2131099778;
        public static final int _219sdp = 2131099779;
        public static final int _21sdp = 2131099780;
        public static final int _220sdp = 2131099781;
        public static final int _221sdp = 2131099782;
        public static final int _222sdp = 2131099783;
        public static final int _223sdp = 2131099784;
        public static final int _224sdp = 2131099785;
        public static final int _225sdp = 2131099786;
        public static final int _226sdp = 2131099787;
        public static final int _227sdp = 2131099788;
        public static final int _228sdp = 2131099789;
        public static final int _229sdp = 2131099790;
        public static final int _22sdp = 2131099791;
        public static final int _230sdp = 2131099792;
        public static final int _231sdp = 2131099793;
        public static final int _232sdp = 2131099794;
        public static final int _233sdp = 2131099795;
        public static final int _234sdp = 2131099796;
        public static final int _235sdp = 2131099797;
        public static final int _236sdp = 2131099798;
        public static final int _237sdp = 2131099799;
        public static final int _238sdp = 2131099800;
        public static final int _239sdp = 2131099801;
        public static final int _23sdp = 2131099802;
        public static final int _240sdp = 2131099803;
        public static final int _241sdp = 2131099804;
        public static final int _242sdp = 2131099805;
        public static final int _243sdp = 2131099806;
        public static final int _244sdp = 2131099807;
        public static final int _245sdp = 2131099808;
        public static final int _246sdp = 2131099809;
        public static final int _247sdp = 2131099810;
        public static final int _248sdp = 2131099811;
        public static final int _249sdp = 2131099812;
        public static final int _24sdp = 2131099813;
        public static final int _250sdp = 2131099814;
        public static final int _251sdp = 2131099815;
        public static final int _252sdp = 2131099816;
        public static final int _253sdp = 2131099817;
        public static final int _254sdp = 2131099818;
        public static final int _255sdp = 2131099819;
        public static final int _256sdp = 2131099820;
        public static final int _257sdp = 2131099821;
        public static final int _258sdp = 2131099822;
        public static final int _259sdp = 2131099823;
        public static final int _25sdp = 2131099824;
        public static final int _260sdp = 2131099825;
        public static final int _261sdp = 2131099826;
        public static final int _262sdp = 2131099827;
        public static final int _263sdp = 2131099828;
        public static final int _264sdp = 2131099829;
        public static final int _265sdp = 2131099830;
        public static final int _266sdp = 2131099831;
        public static final int _267sdp = 2131099832;
        public static final int _268sdp = 2131099833;
        public static final int _269sdp = 2131099834;
        public static final int _26sdp = 2131099835;
        public static final int _270sdp = 2131099836;
        public static final int _271sdp = 2131099837;
        public static final int _272sdp = 2131099838;
        public static final int _273sdp = 2131099839;
        public static final int _274sdp = 2131099840;
        public static final int _275sdp = 2131099841;
        public static final int _276sdp = 2131099842;
        public static final int _277sdp = 2131099843;
        public static final int _278sdp = 2131099844;
        public static final int _279sdp = 2131099845;
        public static final int _27sdp = 2131099846;
        public static final int _280sdp = 2131099847;
        public static final int _281sdp = 2131099848;
        public static final int _282sdp = 2131099849;
        public static final int _283sdp = 2131099850;
        public static final int _284sdp = 2131099851;
        public static final int _285sdp = 2131099852;
        public static final int _286sdp = 2131099853;
        public static final int _287sdp = 2131099854;
        public static final int _288sdp = 2131099855;
        public static final int _289sdp = 2131099856;
        public static final int _28sdp = 2131099857;
        public static final int _290sdp = 2131099858;
        public static final int _291sdp = 2131099859;
        public static final int _292sdp = 2131099860;
        public static final int _293sdp = 2131099861;
        public static final int _294sdp = 2131099862;
        public static final int _295sdp = 2131099863;
        public static final int _296sdp = 2131099864;
        public static final int _297sdp = 2131099865;
        public static final int _298sdp = 2131099866;
        public static final int _299sdp = 2131099867;
        public static final int _29sdp = 2131099868;
        /**
         * _2sdp, entry 221, follows _29sdp, which follows _299sdp. Each single-digit name closes its
         * own run of names the same way.
         */
        public static final int _2sdp = 2131099869;
        public static final int _300sdp = 2131099870;
        public static final int _301sdp = 2131099871;
        public static final int _302sdp = 2131099872;
        public static final int _303sdp = 2131099873;
        public static final int _304sdp = 2131099874;
        public static final int _305sdp = 2131099875;
        public static final int _306sdp = 2131099876;
        public static final int _307sdp = 2131099877;
        public static final int _308sdp = 2131099878;
        public static final int _309sdp = 2131099879;
        public static final int _30sdp = 2131099880;
        public static final int _310sdp = 2131099881;
        public static final int _311sdp = 2131099882;
        public static final int _312sdp = 2131099883;
        public static final int _313sdp = 2131099884;
        public static final int _314sdp = 2131099885;
        public static final int _315sdp = 2131099886;
        public static final int _316sdp = 2131099887;
        public static final int _317sdp = 2131099888;
        public static final int _318sdp = 2131099889;
        public static final int _319sdp = 2131099890;
        public static final int _31sdp = 2131099891;
        public static final int _320sdp = 2131099892;
        public static final int _321sdp = 2131099893;
        public static final int _322sdp = 2131099894;
        public static final int _323sdp = 2131099895;
        public static final int _324sdp = 2131099896;
        public static final int _325sdp = 2131099897;
        public static final int _326sdp = 2131099898;
        public static final int _327sdp = 2131099899;
        public static final int _328sdp = 2131099900;
        public static final int _329sdp = 2131099901;
        public static final int _32sdp = 2131099902;
        public static final int _330sdp = 2131099903;
        public static final int _331sdp = 2131099904;
        public static final int _332sdp = 2131099905;
        public static final int _333sdp = 2131099906;
        public static final int _334sdp = 2131099907;
        public static final int _335sdp = 2131099908;
        public static final int _336sdp = 2131099909;
        public static final int _337sdp = 2131099910;
        public static final int _338sdp = 2131099911;
        public static final int _339sdp = 2131099912;
        public static final int _33sdp = 2131099913;
        public static final int _340sdp = 2131099914;
        public static final int _341sdp = 2131099915;
        public static final int _342sdp = 2131099916;
        public static final int _343sdp = 2131099917;
        public static final int _344sdp = 2131099918;
        public static final int _345sdp = 2131099919;
        public static final int _346sdp = 2131099920;
        public static final int _347sdp = 2131099921;
        public static final int _348sdp = 2131099922;
        public static final int _349sdp = 2131099923;
        public static final int _34sdp = 2131099924;
        public static final int _350sdp = 2131099925;
        public static final int _351sdp = 2131099926;
        public static final int _352sdp = 2131099927;
        public static final int _353sdp = 2131099928;
        public static final int _354sdp = 2131099929;
        public static final int _355sdp = 2131099930;
        public static final int _356sdp = 2131099931;
        public static final int _357sdp = 2131099932;
        public static final int _358sdp = 2131099933;
        public static final int _359sdp = 2131099934;
        public static final int _35sdp = 2131099935;
        public static final int _360sdp = 2131099936;
        public static final int _361sdp = 2131099937;
        public static final int _362sdp = 2131099938;
        public static final int _363sdp = 2131099939;
        public static final int _364sdp = 2131099940;
        public static final int _365sdp = 2131099941;
        public static final int _366sdp = 2131099942;
        public static final int _367sdp = 2131099943;
        public static final int _368sdp = 2131099944;
        public static final int _369sdp = 2131099945;
        public static final int _36sdp = 2131099946;
        public static final int _370sdp = 2131099947;
        public static final int _371sdp = 2131099948;
        public static final int _372sdp = 2131099949;
        public static final int _373sdp = 2131099950;
        public static final int _374sdp = 2131099951;
        public static final int _375sdp = 2131099952;
        public static final int _376sdp = 2131099953;
        public static final int _377sdp = 2131099954;
        public static final int _378sdp = 2131099955;
        public static final int _379sdp = 2131099956;
        public static final int _37sdp = 2131099957;
        public static final int _380sdp = 2131099958;
        public static final int _381sdp = 2131099959;
        public static final int _382sdp = 2131099960;
        public static final int _383sdp = 2131099961;
        public static final int _384sdp = 2131099962;
        public static final int _385sdp = 2131099963;
        public static final int _386sdp = 2131099964;
        public static final int _387sdp = 2131099965;
        public static final int _388sdp = 2131099966;
        public static final int _389sdp = 2131099967;
        public static final int _38sdp = 2131099968;
        public static final int _390sdp = 2131099969;
        public static final int _391sdp = 2131099970;
        public static final int _392sdp = 2131099971;
        public static final int _393sdp = 2131099972;
        public static final int _394sdp = 2131099973;
        public static final int _395sdp = 2131099974;
        public static final int _396sdp = 2131099975;
        public static final int _397sdp = 2131099976;
        public static final int _398sdp = 2131099977;
        public static final int _399sdp = 2131099978;
        public static final int _39sdp = 2131099979;
        public static final int _3sdp = 2131099980;
        public static final int _400sdp = 2131099981;
        public static final int _401sdp = 2131099982;
        public static final int _402sdp = 2131099983;
        public static final int _403sdp = 2131099984;
        public static final int _404sdp = 2131099985;
        public static final int _405sdp = 2131099986;
        public static final int _406sdp = 2131099987;
        public static final int _407sdp = 2131099988;
        public static final int _408sdp = 2131099989;
        public static final int _409sdp = 2131099990;
        public static final int _40sdp = 2131099991;
        public static final int _410sdp = 2131099992;
        public static final int _411sdp = 2131099993;
        public static final int _412sdp = 2131099994;
        public static final int _413sdp = 2131099995;
        public static final int _414sdp = 2131099996;
        public static final int _415sdp = 2131099997;
        public static final int _416sdp = 2131099998;
        public static final int _417sdp = 2131099999;
        public static final int _418sdp = 2131100000;
        public static final int _419sdp = 2131100001;
        public static final int _41sdp = 2131100002;
        public static final int _420sdp = 2131100003;
        public static final int _421sdp = 2131100004;
        public static final int _422sdp = 2131100005;
        public static final int _423sdp = 2131100006;
        public static final int _424sdp = 2131100007;
        public static final int _425sdp = 2131100008;
        public static final int _426sdp = 2131100009;
        public static final int _427sdp = 2131100010;
        public static final int _428sdp = 2131100011;
        public static final int _429sdp = 2131100012;
        public static final int _42sdp = 2131100013;
        public static final int _430sdp = 2131100014;
        public static final int _431sdp = 2131100015;
        public static final int _432sdp = 2131100016;
        public static final int _433sdp = 2131100017;
        public static final int _434sdp = 2131100018;
        public static final int _435sdp = 2131100019;
        public static final int _436sdp = 2131100020;
        public static final int _437sdp = 2131100021;
        public static final int _438sdp = 2131100022;
        public static final int _439sdp = 2131100023;
        public static final int _43sdp = 2131100024;
        public static final int _440sdp = 2131100025;
        public static final int _441sdp = 2131100026;
        public static final int _442sdp = 2131100027;
        public static final int _443sdp = 2131100028;
        public static final int _444sdp = 2131100029;
        public static final int _445sdp = 2131100030;
        public static final int _446sdp = 2131100031;
        public static final int _447sdp = 2131100032;
        public static final int _448sdp = 2131100033;
        public static final int _449sdp = 2131100034;
        public static final int _44sdp = 2131100035;
        public static final int _450sdp = 2131100036;
        public static final int _451sdp = 2131100037;
        public static final int _452sdp = 2131100038;
        public static final int _453sdp = 2131100039;
        public static final int _454sdp = 2131100040;
        public static final int _455sdp = 2131100041;
        public static final int _456sdp = 2131100042;
        public static final int _457sdp = 2131100043;
        public static final int _458sdp = 2131100044;
        public static final int _459sdp = 2131100045;
        public static final int _45sdp = 2131100046;
        public static final int _460sdp = 2131100047;
        public static final int _461sdp = 2131100048;
        public static final int _462sdp = 2131100049;
        public static final int _463sdp = 2131100050;
        public static final int _464sdp = 2131100051;
        public static final int _465sdp = 2131100052;
        public static final int _466sdp = 2131100053;
        public static final int _467sdp = 2131100054;
        public static final int _468sdp = 2131100055;
        public static final int _469sdp = 2131100056;
        public static final int _46sdp = 2131100057;
        public static final int _470sdp = 2131100058;
        public static final int _471sdp = 2131100059;
        public static final int _472sdp = 2131100060;
        public static final int _473sdp = 2131100061;
        public static final int _474sdp = 2131100062;
        public static final int _475sdp = 2131100063;
        public static final int _476sdp = 2131100064;
        public static final int _477sdp = 2131100065;
        public static final int _478sdp = 2131100066;
        public static final int _479sdp = 2131100067;
        public static final int _47sdp = 2131100068;
        public static final int _480sdp = 2131100069;
        public static final int _481sdp = 2131100070;
        public static final int _482sdp = 2131100071;
        public static final int _483sdp = 2131100072;
        public static final int _484sdp = 2131100073;
        public static final int _485sdp = 2131100074;
        public static final int _486sdp = 2131100075;
        public static final int _487sdp = 2131100076;
        public static final int _488sdp = 2131100077;
        public static final int _489sdp = 2131100078;
        public static final int _48sdp = 2131100079;
        public static final int _490sdp = 2131100080;
        public static final int _491sdp = 2131100081;
        public static final int _492sdp = 2131100082;
        public static final int _493sdp = 2131100083;
        public static final int _494sdp = 2131100084;
        public static final int _495sdp = 2131100085;
        public static final int _496sdp = 2131100086;
        public static final int _497sdp = 2131100087;
        public static final int _498sdp = 2131100088;
        public static final int _499sdp = 2131100089;
        public static final int _49sdp = 2131100090;
        public static final int _4sdp = 2131100091;
        public static final int _500sdp = 2131100092;
        public static final int _501sdp = 2131100093;
        public static final int _502sdp = 2131100094;
        public static final int _503sdp = 2131100095;
        public static final int _504sdp = 2131100096;
        public static final int _505sdp = 2131100097;
        public static final int _506sdp = 2131100098;
        public static final int _507sdp = 2131100099;
        public static final int _508sdp = 2131100100;
        public static final int _509sdp = 2131100101;
        public static final int _50sdp = 2131100102;
        public static final int _510sdp = 2131100103;
        public static final int _511sdp = 2131100104;
        public static final int _512sdp = 2131100105;
        public static final int _513sdp = 2131100106;
        public static final int _514sdp = 2131100107;
        public static final int _515sdp = 2131100108;
        public static final int _516sdp = 2131100109;
        public static final int _517sdp = 2131100110;
        public static final int _518sdp = 2131100111;
        public static final int _519sdp = 2131100112;
        public static final int _51sdp = 2131100113;
        public static final int _520sdp = 2131100114;
        public static final int _521sdp = 2131100115;
        public static final int _522sdp = 2131100116;
        public static final int _523sdp = 2131100117;
        public static final int _524sdp = 2131100118;
        public static final int _525sdp = 2131100119;
        public static final int _526sdp = 2131100120;
        public static final int _527sdp = 2131100121;
        public static final int _528sdp = 2131100122;
        public static final int _529sdp = 2131100123;
        public static final int _52sdp = 2131100124;
        public static final int _530sdp = 2131100125;
        public static final int _531sdp = 2131100126;
        public static final int _532sdp = 2131100127;
        public static final int _533sdp = 2131100128;
        public static final int _534sdp = 2131100129;
        public static final int _535sdp = 2131100130;
        public static final int _536sdp = 2131100131;
        public static final int _537sdp = 2131100132;
        public static final int _538sdp = 2131100133;
        public static final int _539sdp = 2131100134;
        public static final int _53sdp = 2131100135;
        public static final int _540sdp = 2131100136;
        public static final int _541sdp = 2131100137;
        public static final int _542sdp = 2131100138;
        public static final int _543sdp = 2131100139;
        public static final int _544sdp = 2131100140;
        public static final int _545sdp = 2131100141;
        public static final int _546sdp = 2131100142;
        public static final int _547sdp = 2131100143;
        public static final int _548sdp = 2131100144;
        public static final int _549sdp = 2131100145;
        public static final int _54sdp = 2131100146;
        public static final int _550sdp = 2131100147;
        public static final int _551sdp = 2131100148;
        public static final int _552sdp = 2131100149;
        public static final int _553sdp = 2131100150;
        public static final int _554sdp = 2131100151;
        public static final int _555sdp = 2131100152;
        public static final int _556sdp = 2131100153;
        public static final int _557sdp = 2131100154;
        public static final int _558sdp = 2131100155;
        public static final int _559sdp = 2131100156;
        public static final int _55sdp = 2131100157;
        public static final int _560sdp = 2131100158;
        public static final int _561sdp = 2131100159;
        public static final int _562sdp = 2131100160;
        public static final int _563sdp = 2131100161;
        public static final int _564sdp = 2131100162;
        public static final int _565sdp = 2131100163;
        public static final int _566sdp = 2131100164;
        public static final int _567sdp = 2131100165;
        public static final int _568sdp = 2131100166;
        public static final int _569sdp = 2131100167;
        public static final int _56sdp = 2131100168;
        public static final int _570sdp = 2131100169;
        public static final int _571sdp = 2131100170;
        public static final int _572sdp = 2131100171;
        public static final int _573sdp = 2131100172;
        public static final int _574sdp = 2131100173;
        public static final int _575sdp = 2131100174;
        public static final int _576sdp = 2131100175;
        public static final int _577sdp = 2131100176;
        public static final int _578sdp = 2131100177;
        public static final int _579sdp = 2131100178;
        public static final int _57sdp = 2131100179;
        public static final int _580sdp = 2131100180;
        public static final int _581sdp = 2131100181;
        public static final int _582sdp = 2131100182;
        public static final int _583sdp = 2131100183;
        public static final int _584sdp = 2131100184;
        public static final int _585sdp = 2131100185;
        public static final int _586sdp = 2131100186;
        public static final int _587sdp = 2131100187;
        public static final int _588sdp = 2131100188;
        public static final int _589sdp = 2131100189;
        public static final int _58sdp = 2131100190;
        public static final int _590sdp = 2131100191;
        public static final int _591sdp = 2131100192;
        public static final int _592sdp = 2131100193;
        public static final int _593sdp = 2131100194;
        public static final int _594sdp = 2131100195;
        public static final int _595sdp = 2131100196;
        public static final int _596sdp = 2131100197;
        public static final int _597sdp = 2131100198;
        public static final int _598sdp = 2131100199;
        public static final int _599sdp = 2131100200;
        public static final int _59sdp = 2131100201;
        public static final int _5sdp = 2131100202;
        /**
         * _600sdp is the last three-digit name. _60sdp through _99sdp and the remaining single digits
         * follow it.
         */
        public static final int _600sdp = 2131100203;
        public static final int _60sdp = 2131100204;
        public static final int _61sdp = 2131100205;
        public static final int _62sdp = 2131100206;
        public static final int _63sdp = 2131100207;
        public static final int _64sdp = 2131100208;
        public static final int _65sdp = 2131100209;
        public static final int _66sdp = 2131100210;
        public static final int _67sdp = 2131100211;
        public static final int _68sdp = 2131100212;
        public static final int _69sdp = 2131100213;
        public static final int _6sdp = 2131100214;
        public static final int _70sdp = 2131100215;
        public static final int _71sdp = 2131100216;
        public static final int _72sdp = 2131100217;
        public static final int _73sdp = 2131100218;
        public static final int _74sdp = 2131100219;
        public static final int _75sdp = 2131100220;
        public static final int _76sdp = 2131100221;
        public static final int _77sdp = 2131100222;
        public static final int _78sdp = 2131100223;
        public static final int _79sdp = 2131100224;
        public static final int _7sdp = 2131100225;
        public static final int _80sdp = 2131100226;
        public static final int _81sdp = 2131100227;
        public static final int _82sdp = 2131100228;
        public static final int _83sdp = 2131100229;
        public static final int _84sdp = 2131100230;
        public static final int _85sdp = 2131100231;
        public static final int _86sdp = 2131100232;
        public static final int _87sdp = 2131100233;
        public static final int _88sdp = 2131100234;
        public static final int _89sdp = 2131100235;
        public static final int _8sdp = 2131100236;
        public static final int _90sdp = 2131100237;
        public static final int _91sdp = 2131100238;
        public static final int _92sdp = 2131100239;
        public static final int _93sdp = 2131100240;
        public static final int _94sdp = 2131100241;
        public static final int _95sdp = 2131100242;
        public static final int _96sdp = 2131100243;
        public static final int _97sdp = 2131100244;
        public static final int _98sdp = 2131100245;
        public static final int _99sdp = 2131100246;
        /**
         * _9sdp, at 2131100247, closes the 600 positive names: entries 0 to 599, one for each N from 1
         * to 600.
         */
        public static final int _9sdp = 2131100247;
        /**
         * The _minusNsdp names take entries 600 to 659 in the same character order. So _minus1sdp,
         * entry 610, comes right after _minus19sdp.
         */
        public static final int _minus10sdp = 2131100248;
        public static final int _minus11sdp = 2131100249;
        public static final int _minus12sdp = 2131100250;
        public static final int _minus13sdp = 2131100251;
        public static final int _minus14sdp = 2131100252;
        public static final int _minus15sdp = 2131100253;
        public static final int _minus16sdp = 2131100254;
        public static final int _minus17sdp = 2131100255;
        public static final int _minus18sdp = 2131100256;
        public static final int _minus19sdp = 2131100257;
        public static final int _minus1sdp = 2131100258;
        public static final int _minus20sdp = 2131100259;
        public static final int _minus21sdp = 2131100260;
        public static final int _minus22sdp = 2131100261;
        public static final int _minus23sdp = 2131100262;
        public static final int _minus24sdp = 2131100263;
        public static final int _minus25sdp = 2131100264;
        public static final int _minus26sdp = 2131100265;
        public static final int _minus27sdp = 2131100266;
        public static final int _minus28sdp = 2131100267;
        public static final int _minus29sdp = 2131100268;
        public static final int _minus2sdp = 2131100269;
        public static final int _minus30sdp = 2131100270;
        public static final int _minus31sdp = 2131100271;
        public static final int _minus32sdp = 2131100272;
        public static final int _minus33sdp = 2131100273;
        public static final int _minus34sdp = 2131100274;
        public static final int _minus35sdp = 2131100275;
        public static final int _minus36sdp = 2131100276;
        public static final int _minus37sdp = 2131100277;
        public static final int _minus38sdp = 2131100278;
        public static final int _minus39sdp = 2131100279;
        public static final int _minus3sdp = 2131100280;
        public static final int _minus40sdp = 2131100281;
        public static final int _minus41sdp = 2131100282;
        public static final int _minus42sdp = 2131100283;
        public static final int _minus43sdp = 2131100284;
        public static final int _minus44sdp = 2131100285;
        public static final int _minus45sdp = 2131100286;
        public static final int _minus46sdp = 2131100287;
        public static final int _minus47sdp = 2131100288;
        public static final int _minus48sdp = 2131100289;
        public static final int _minus49sdp = 2131100290;
        public static final int _minus4sdp = 2131100291;
        public static final int _minus50sdp = 2131100292;
        public static final int _minus51sdp = 2131100293;
        public static final int _minus52sdp = 2131100294;
        public static final int _minus53sdp = 2131100295;
        public static final int _minus54sdp = 2131100296;
        public static final int _minus55sdp = 2131100297;
        public static final int _minus56sdp = 2131100298;
        public static final int _minus57sdp = 2131100299;
        public static final int _minus58sdp = 2131100300;
        public static final int _minus59sdp = 2131100301;
        public static final int _minus5sdp = 2131100302;
        public static final int _minus60sdp = 2131100303;
        public static final int _minus6sdp = 2131100304;
        public static final int _minus7sdp = 2131100305;
        public static final int _minus8sdp = 2131100306;
        public static final int _minus9sdp = 2131100307;
        /**
         * The value jumps from 2131100307 to 2131100406, a gap of 99. An offset added to an earlier id
         * can reach a value that no name in this class holds.
         */
        public static final int default_input_text_size = 2131100406;
        public static final int default_message_text_size = 2131100407;
        public static final int default_message_text_size_small = 2131100408;
        public static final int default_timestamp_text_size = 2131100409;
        /**
         * The gnt_ dimension ids run from 2131100463 to 2131100468. Sharing the gnt_ prefix with names
         * in R.color and R.drawable does not relate their ids across types.
         */
        public static final int gnt_ad_indicator_text_size = 2131100463;
        public static final int gnt_ad_indicator_top_margin = 2131100464;
        public static final int gnt_ad_indicator_width = 2131100465;
        public static final int gnt_no_margin = 2131100466;
        public static final int gnt_no_size = 2131100467;
        public static final int gnt_text_size_small = 2131100468;
        public static final int delimeter_height = 2131100469;
        public static final int line_height = 2131100470;
    }

    /**
     * Drawable resource ids, type 0x07. ads_install, 2131165305, is 0x7f070079, entry 121.
     */
    public static final class drawable {
        public static final int ads_install = 2131165305;
        public static final int btn_creation = 2131165312;
        public static final int cutphotocloseicon = 2131165340;
        public static final int cutphotodonephoto = 2131165341;
        public static final int cutphotoflipphoto = 2131165342;
        public static final int gnt_rounded_corners_shape = 2131165348;
        public static final int gradiant_13 = 2131165351;
        public static final int gradient_set_background_1 = 2131165352;
        public static final int gradient_set_background_12 = 2131165353;
        public static final int gradient_set_background_2 = 2131165354;
        public static final int gradient_set_background_3 = 2131165355;
        public static final int gradient_set_background_7 = 2131165356;
        public static final int ic_mobile_app_moreapps = 2131165365;
        public static final int ic_rating_rateapps = 2131165372;
        public static final int ic_share_this_liveapps = 2131165374;
        public static final int ic_trim_funny_face_video = 2131165376;
        public static final int ic_up_arrow_rate_dialog = 2131165377;
        public static final int ic_video_editing_app_myvideo = 2131165378;
        public static final int icon_bright = 2131165379;
        public static final int icon_contrast = 2131165380;
        public static final int icon_hue = 2131165381;
        public static final int img_check_done = 2131165382;
        public static final int img_delete = 2131165383;
        public static final int img_gpu = 2131165384;
        public static final int img_pic_delete = 2131165385;
        public static final int img_play = 2131165386;
        public static final int img_test = 2131165387;
        public static final int img_tune = 2131165388;
        public static final int lib_rate_background = 2131165389;
        public static final int lib_rate_button_bg = 2131165390;
        public static final int lib_rate_dialog_bg = 2131165391;
        /**
         * lib_rate_emoji_star_0 through lib_rate_emoji_star_5 are six consecutive ids, 2131165392 to
         * 2131165397. An offset from _0 outside 0 to 5 lands on a neighbouring drawable, such as
         * lib_rate_mine_feedback or lib_rate_dialog_bg.
         */
        public static final int lib_rate_emoji_star_0 = 2131165392;
        public static final int lib_rate_emoji_star_1 = 2131165393;
        public static final int lib_rate_emoji_star_2 = 2131165394;
        public static final int lib_rate_emoji_star_3 = 2131165395;
        public static final int lib_rate_emoji_star_4 = 2131165396;
        public static final int lib_rate_emoji_star_5 = 2131165397;
        public static final int lib_rate_mine_feedback = 2131165398;
        public static final int lib_rate_ratingbar_full = 2131165399;
        public static final int lib_rate_star_here = 2131165400;
        public static final int lib_rate_star_off = 2131165401;
        public static final int lib_rate_star_on = 2131165402;
        public static final int lib_rate_star_plus = 2131165403;
        public static final int livewallthreedicon = 2131165404;
        public static final int lookup_amatorka = 2131165405;
        /**
         * Values jump from 2131165405 to 2131165477 here.
         */
        public static final int permission_logo_splash = 2131165477;
        public static final int permissionaccessicon = 2131165478;
        public static final int privacy_policy_read_set = 2131165479;
        public static final int rate_dialog_bg = 2131165480;
        public static final int ro_sec_color = 2131165481;
        public static final int selector_back = 2131165482;
        public static final int selector_bg = 2131165483;
        public static final int selector_border1 = 2131165484;
        public static final int selector_border2 = 2131165485;
        /**
         * selector_comapre and selector_compare are two separate entries with adjacent ids, 2131165486
         * and 2131165487. Renaming either one to the other's name would declare the same field twice.
         */
        public static final int selector_comapre = 2131165486;
        public static final int selector_compare = 2131165487;
        public static final int selector_corner = 2131165488;
        public static final int selector_corner_sharescreen = 2131165489;
        public static final int selector_creation = 2131165490;
        public static final int selector_eraser = 2131165491;
        public static final int selector_holder = 2131165492;
        public static final int selector_redo = 2131165493;
        public static final int selector_restore = 2131165494;
        public static final int selector_round = 2131165495;
        public static final int selector_shadow = 2131165496;
        public static final int selector_tab1 = 2131165497;
        public static final int selector_tab2 = 2131165498;
        public static final int selector_tab3 = 2131165499;
        public static final int selector_undo = 2131165500;
        public static final int selector_zoom = 2131165501;
        public static final int sharevideodelete = 2131165502;
        public static final int sharevideofacebook = 2131165503;
        public static final int sharevideoinstagram = 2131165504;
        public static final int sharevideosharescreen = 2131165505;
        public static final int btn_action = 2131165506;
        public static final int circel_colorview_selected = 2131165507;
        public static final int circel_colorview_unselected = 2131165508;
        public static final int delete_red_drawable = 2131165509;
        public static final int folder = 2131165510;
        public static final int ic_baseline_check_white = 2131165511;
        public static final int ic_close_white = 2131165512;
        public static final int ic_launcher = 2131165513;
        public static final int ic_left_arrow = 2131165514;
        public static final int ic_right_arrow = 2131165515;
        public static final int image_boder = 2131165516;
        public static final int image_placeholder = 2131165517;
        public static final int line_1 = 2131165518;
        public static final int loading = 2131165519;
        public static final int rect_shadow = 2131165520;
        public static final int transparent_background = 2131165521;
        public static final int watchvideo = 2131165522;
    }

    /**
     * Font resource ids, type 0x08. blacklist is 0x7f080000, entry 0.
     */
    public static final class font {
        public static final int blacklist = 2131230720;
        public static final int josefinsans = 2131230721;
        public static final int san_bold = 2131230722;
        public static final int san_regular = 2131230723;
        public static final int sofiapro_light = 2131230724;
        public static final int fromcartoonblocks = 2131230725;
        public static final int poopins_medium = 2131230726;
        public static final int poppins_semibold = 2131230727;
        public static final int quicksand = 2131230728;
        public static final int regular = 2131230729;
        public static final int thesansextrabold = 2131230730;
    }

    /**
     * View ids, type 0x09. CardNativeView, 2131296260, is 0x7f090004, entry 4. Names starting with a
     * capital come first because values rise with the names in character order, where capitals precede
     * lowercase letters.
     */
    public static final class id {
        public static final int CardNativeView = 2131296260;
        public static final int DownloadProgressBar = 2131296267;
        public static final int FourDPixelLiveWallpaper = 2131296271;
        public static final int MoreThisAppsLive = 2131296274;
        public static final int NativeAdsLarge = 2131296278;
        public static final int PixelLogoWallpaper = 2131296279;
        public static final int RateThisAppsLive = 2131296282;
        public static final int ReadPrivacyPolicy = 2131296283;
        public static final int SettingsLiveWallpaper = 2131296291;
        public static final int SharethisAppsLive = 2131296292;
        /**
         * The twelve ad_ view ids run from 2131296360 to 2131296371 with no gap.
         */
        public static final int ad_advertiser = 2131296360;
        public static final int ad_app_icon = 2131296361;
        public static final int ad_body = 2131296362;
        public static final int ad_call_to_action = 2131296363;
        public static final int ad_headline = 2131296364;
        public static final int ad_media = 2131296365;
        public static final int ad_notification_view = 2131296366;
        public static final int ad_price = 2131296367;
        public static final int ad_stars = 2131296368;
        public static final int ad_store = 2131296369;
        public static final int ad_unit = 2131296370;
        public static final int ad_view_container = 2131296371;
        public static final int background = 2131296392;
        public static final int billionapp_simpleprogressbar = 2131296398;
        public static final int billionapp_start_button_next = 2131296399;
        public static final int body = 2131296401;
        public static final int brushSizeAutoRemove = 2131296412;
        public static final int brushViewAutoRemove = 2131296413;
        public static final int btnDOES = 2131296414;
        public static final int btnLATER = 2131296415;
        public static final int cardviewGalleryAlbum = 2131296424;
        public static final int checkBox = 2131296434;
        public static final int clickToBackButton = 2131296440;
        public static final int clickToSaveAutoRemove = 2131296441;
        public static final int colorpickerBackgroundView = 2131296447;
        /**
         * comapreAutoRemoveEffect and recylceviewColorPicker must be used as spelled. No field with
         * another spelling exists here, and Java field names are case and spelling exact.
         */
        public static final int comapreAutoRemoveEffect = 2131296448;
        public static final int cta = 2131296469;
        public static final int dialog_title = 2131296488;
        public static final int et_feedback = 2131296520;
        public static final int framelayoutAlbumPhotoGallery = 2131296539;
        public static final int framelayoutBackgroundAutoRemove = 2131296540;
        public static final int framelayoutGalleryMusic = 2131296541;
        public static final int framelayoutGridView = 2131296542;
        public static final int framelayoutMainRoot = 2131296543;
        public static final int framelayoutPaperMusic = 2131296544;
        public static final int framelayoutPhotoItem = 2131296545;
        public static final int framelayoutPreviewVideo = 2131296546;
        public static final int framelayoutRecycleviewList = 2131296547;
        public static final int framelayoutSelectMusic = 2131296548;
        public static final int framelayoutShowMusic = 2131296549;
        public static final int guideImg = 2131296561;
        public static final int guideTxt = 2131296562;
        public static final int guideTxt2 = 2131296563;
        public static final int guideline1 = 2131296564;
        public static final int headerShedowTop = 2131296566;
        public static final int headerTopTittle = 2131296567;
        public static final int headerTop_Relative = 2131296568;
        public static final int headline = 2131296570;
        public static final int icon = 2131296576;
        public static final int imageViewEraseButton = 2131296583;
        public static final int imageViewRestorePhoto = 2131296584;
        public static final int imageviewBackgroundPhoto = 2131296586;
        public static final int imageviewGalleryAlbumPhoto = 2131296587;
        public static final int imageviewPhotoAlbumSelect = 2131296588;
        public static final int imageviewRedo = 2131296589;
        public static final int imageviewUndo = 2131296590;
        public static final int imageviewZoomPhoto = 2131296591;
        public static final int imgTranspaerentAutoRemove = 2131296592;
        public static final int lib_feedback_button = 2131296609;
        public static final int lib_rate_button = 2131296610;
        public static final int linButton = 2131296612;
        public static final int lin_ad = 2131296613;
        public static final int linearBackgroundColorPicker = 2131296617;
        public static final int linearBackgroundPhoto = 2131296618;
        public static final int linearBottomButton = 2131296619;
        public static final int linearBrushSizeOffset = 2131296620;
        public static final int linearEraseButton = 2131296621;
        public static final int linearRestoreButton = 2131296622;
        public static final int linearUndoRedo = 2131296623;
        public static final int linearZoomPhoto = 2131296624;
        public static final int linear_native_llline = 2131296625;
        public static final int lineare_llnative = 2131296626;
        public static final int main_activity_DrawerLayout = 2131296631;
        public static final int main_content = 2131296632;
        public static final int media_view = 2131296658;
        public static final int native_ad_view = 2131296693;
        public static final int primary = 2131296750;
        public static final int progressAlbumSelect = 2131296751;
        public static final int rate_emoji = 2131296755;
        public static final int rate_hand_layout = 2131296756;
        public static final int rate_result_tip = 2131296757;
        public static final int rate_result_title = 2131296758;
        public static final int rating_bar = 2131296759;
        public static final int reatiads = 2131296761;
        public static final int recylceviewColorPicker = 2131296764;
        public static final int relVideo = 2131296765;
        public static final int relativeHeader = 2131296766;
        public static final int relativeHeaderTop = 2131296767;
        public static final int relativeMainLayout = 2131296768;
        public static final int relativeMessage = 2131296769;
        public static final int relativePermission = 2131296770;
        public static final int relativePleaseLoading = 2131296771;
        public static final int relativeRecycleAutoRemove = 2131296772;
        public static final int relativeTopContainer = 2131296773;
        public static final int relativelayoutContainMain = 2131296774;
        /**
         * The rjd_ ids and the unprefixed linear_native_llline and lineare_llnative are four distinct
         * ids. The shared suffixes do not link their values.
         */
        public static final int rjd_linear_llline_full = 2131296783;
        public static final int rjd_linear_llnative_full = 2131296784;
        public static final int rjd_linear_native_llline = 2131296785;
        public static final int rjd_lineare_llnative = 2131296786;
        public static final int rtb = 2131296789;
        public static final int saveOkayText = 2131296790;
        public static final int scrollView1 = 2131296800;
        public static final int scrollViewThemeCategory = 2131296801;
        public static final int secondary = 2131296813;
        public static final int seekbar = 2131296814;
        public static final int seekbarOffsetAutoRemove = 2131296815;
        public static final int tabLayoutSelectCategory = 2131296862;
        public static final int textViewHeader = 2131296884;
        public static final int textWriter = 2131296885;
        public static final int textviewBackgroundPhoto = 2131296896;
        public static final int textviewEraseButton = 2131296897;
        public static final int textviewGalleryAlbumName = 2131296898;
        public static final int textviewRedo = 2131296899;
        public static final int textviewRestorePhoto = 2131296900;
        public static final int textviewUndo = 2131296901;
        public static final int textviewZoomPhoto = 2131296902;
        public static final int toolbar = 2131296908;
        public static final int toolbarTopHeader = 2131296909;
        public static final int touchImageviewAutoRemove = 2131296912;
        public static final int txtNeed = 2131296922;
        public static final int txtShare = 2131296923;
        public static final int txtSorry = 2131296924;
        public static final int txtStart = 2131296925;
        public static final int txt_title = 2131296927;
        public static final int viewItemContainer = 2131296935;
        public static final int webView = 2131296945;
        public static final int activity_main = 2131296946;
        public static final int activity_save_video_auto_cut_photo_screen = 2131296947;
        public static final int ads_loading = 2131296948;
        public static final int ads_template = 2131296949;
        public static final int advertiser = 2131296950;
        public static final int articleContainer = 2131296951;
        public static final int btn_cancel = 2131296952;
        public static final int btn_download = 2131296953;
        public static final int btn_exit = 2131296954;
        public static final int btn_instagram = 2131296955;
        public static final int btn_youtube = 2131296956;
        public static final int cardLayoutContainer = 2131296957;
        public static final int color_view = 2131296958;
        public static final int container = 2131296959;
        public static final int content_frame = 2131296960;
        public static final int faceCrop_viewFrame = 2131296961;
        public static final int finalAdsrootContainer = 2131296962;
        public static final int frame = 2131296963;
        public static final int frameContainner = 2131296964;
        public static final int indicator_view = 2131296965;
        public static final int iv_first_splash = 2131296966;
        public static final int label = 2131296967;
        public static final int loading = 2131296968;
        public static final int mainlayoute = 2131296969;
        public static final int menu_more_app = 2131296970;
        public static final int menu_rate = 2131296971;
        public static final int menu_share = 2131296972;
        public static final int menu_start = 2131296973;
        public static final int photoProgressBar = 2131296974;
        public static final int preview_layout = 2131296975;
        public static final int price = 2131296976;
        public static final int rl_native_banner = 2131296977;
        public static final int rootContainer = 2131296978;
        public static final int rootLayout = 2131296979;
        public static final int store = 2131296980;
        public static final int tabLayout = 2131296981;
        public static final int thumbnail = 2131296982;
        public static final int trim_music_layout_container = 2131296983;
        public static final int tv_app_permission = 2131296984;
        public static final int txt_app_name = 2131296985;
        public static final int web_view = 2131296986;
        public static final int zoom_layout_container = 2131296987;
    }

    /**
     * Layout resource ids, type 0x0c. activity_autoremove_bakground, 2131492892, is 0x7f0c001c, entry
     * 28. Inflating by id needs the exact field name as spelled.
     */
    public static final class layout {
        public static final int activity_autoremove_bakground = 2131492892;
        public static final int activity_custom_photogallery = 2131492893;
        public static final int activity_cutmusic_dialog = 2131492894;
        public static final int activity_main_screen_icon = 2131492896;
        public static final int activity_myphoto_creation = 2131492898;
        public static final int activity_savevideo_sharedelete = 2131492899;
        public static final int activity_select_downloadvideo = 2131492900;
        public static final int activity_selectmusic_addlist = 2131492901;
        public static final int activity_splash_screen = 2131492902;
        public static final int activity_videopreview = 2131492903;
        public static final int activity_zoomphoto_autocut = 2131492904;
        public static final int activityprivacyreadpolicy = 2131492905;
        public static final int ad_unified_banner_120dp = 2131492906;
        public static final int admob_bannerlayout = 2131492907;
        public static final int admob_bignativelayout = 2131492908;
        public static final int admob_nativeads_view = 2131492910;
        public static final int admob_smallnativelayout = 2131492911;
        public static final int dialog_permission = 2131492932;
        public static final int fragment_custom_slide = 2131492934;
        public static final int item_album_gallery_photo = 2131492936;
        public static final int item_color_picker = 2131492937;
        public static final int item_download_progressbar = 2131492938;
        public static final int item_image_gallery_photo = 2131492939;
        public static final int item_recycleview_list = 2131492940;
        public static final int lib_rate_dialog_feedback_app = 2131492941;
        public static final int lib_rate_dialog_rating_app = 2131492942;
        /**
         * nativeads_template_view and permission_activity, 2131492994 and 2131493001, sit well apart
         * from the admob_ layouts. Layout ids are not dense either.
         */
        public static final int nativeads_template_view = 2131492994;
        public static final int permission_activity = 2131493001;
        public static final int activity_app_permission = 2131493002;
        public static final int activity_gallery_cropstyle = 2131493003;
        public static final int activity_main_menu = 2131493004;
        public static final int ad_unified = 2131493005;
        public static final int ads_native_full = 2131493006;
        public static final int ads_native_load = 2131493007;
        public static final int autocut_layout = 2131493008;
        public static final int category_card = 2131493009;
        public static final int dialog_message_box = 2131493010;
        public static final int first_anim = 2131493011;
        public static final int layout_color_item = 2131493012;
        public static final int layout_contentadapter_images = 2131493013;
        public static final int layout_folders_item = 2131493014;
        public static final int layout_stcker_selected_adapter = 2131493015;
        public static final int preview_video_layout = 2131493016;
        public static final int progressbar_horizontal = 2131493017;
        public static final int song_item_layout = 2131493018;
        public static final int trim_music_layout = 2131493019;
        public static final int zoom_layout = 2131493020;
    }

    /**
     * Mipmap resource ids, type 0x0f. ic_launcher is 0x7f0f0000, entry 0.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;
    }

    /**
     * Raw resource id, type 0x11. tone_cuver_sample, 2131820582, is 0x7f110026, entry 38.
     */
    public static final class raw {
        public static final int tone_cuver_sample = 2131820582;
    }

    /**
     * String resource ids, type 0x12. Admob_Banner_Ads is 0x7f120000, entry 0. Each field holds only
     * the id; the text comes from Resources.getString at run time, so a field's value does not change
     * with the device language.
     */
    public static final class string {
        public static final int Admob_Banner_Ads = 2131886080;
        public static final int Admob_Interstitial_Ads = 2131886081;
        public static final int Admob_Native_Ads = 2131886082;
        public static final int Admob_OpenApps_Ads = 2131886083;
        public static final int AppID = 2131886084;
        public static final int ad_attribution = 2131886112;
        public static final int app_name = 2131886114;
        public static final int back_alert = 2131886116;
        public static final int btnstat = 2131886123;
        public static final int check_to_pass = 2131886127;
        public static final int creation = 2131886149;
        public static final int error_message = 2131886160;
        public static final int exit_app_alert = 2131886161;
        public static final int file_provider_authority = 2131886168;
        public static final int lib_rate_btn_go_market = 2131886180;
        public static final int lib_rate_btn_rate = 2131886181;
        public static final int lib_rate_dialog_tip = 2131886182;
        public static final int lib_rate_feedback_write = 2131886183;
        public static final int lib_rate_five_stars_confirm_tip = 2131886184;
        public static final int lib_rate_five_stars_tip = 2131886185;
        public static final int lib_rate_leave_feedback = 2131886186;
        public static final int lib_rate_lib_feedback = 2131886187;
        public static final int lib_rate_lib_feedback_give = 2131886188;
        public static final int lib_rate_like_you = 2131886189;
        public static final int lib_rate_oh_no = 2131886190;
        public static final int lib_rate_roboto_medium = 2131886191;
        public static final int lib_rate_thanks_feedback = 2131886192;
        /**
         * Values jump from 2131886192 to 2131886296 here.
         */
        public static final int network_prompt_toast = 2131886296;
        public static final int permission_force = 2131886312;
        public static final int permission_info = 2131886313;
        public static final int permission_ok = 2131886314;
        public static final int permission_package = 2131886315;
        public static final int permission_settings = 2131886316;
        public static final int pick_image_intent_chooser_title = 2131886317;
        public static final int privacy_policy_accept = 2131886319;
        public static final int save_alert = 2131886327;
        public static final int save_video_folder = 2131886328;
        public static final int selected = 2131886333;
        public static final int yodoadskeynetwork = 2131886338;
        public static final int action_settings = 2131886339;
        public static final int admob_banner = 2131886340;
        public static final int admob_interstitial_splash = 2131886341;
        public static final int app_permission_error_message = 2131886342;
        public static final int app_permission_message = 2131886343;
        public static final int banner_ad_4 = 2131886344;
        public static final int native_full = 2131886345;
        public static final int txt_PERMISSION = 2131886346;
    }

    /**
     * Style resource ids, type 0x13. LinearProgress, 2131951908, is 0x7f130124, entry 292. Capitalised
     * names again sort before lib_rate_ and progressbar.
     */
    public static final class style {
        public static final int LinearProgress = 2131951908;
        public static final int PixabayTextAppearanceTab = 2131951929;
        public static final int Theme_FunnyTeldeLinVideoMaker = 2131952219;
        public static final int Theme_IntroScreen = 2131952222;
        public static final int lib_rate_rating_bar = 2131952788;
        public static final int lib_rate_round_corner = 2131952789;
        public static final int progressbar = 2131952790;
    }

    /**
     * Attribute set for CircleProgressBar. Each array element is an attr id, and each
     * CircleProgressBar_x constant is the index of attribute x in that array.
     */
    public static final class styleable {
        /**
         * The ids stay in ascending order, which obtainStyledAttributes expects. Element 0 is
         * bottom_content at 2130772104, and element 22 is top_title_text_size at 2130773273.
         */
        public static final int[] CircleProgressBar = {2130772104, 2130772105, 2130772106, 2130772196, 2130772197,
                2130772373, 2130772374, 2130772453, 2130772614, 2130772615, 2130772616, 2130772843, 2130772851, 2130772976,
                2130772977, 2130772978, 2130772979, 2130773025, 2130773084, 2130773116, 2130773271, 2130773272, 2130773273};
        /**
         * Each index must name its own array element: index 7 reads 2130772453, which is end_arc.
         * Reordering the array without renumbering these makes TypedArray reads return another
         * attribute's value.
         */
        public static final int CircleProgressBar_bottom_content = 0;
        public static final int CircleProgressBar_bottom_content_color = 1;
        public static final int CircleProgressBar_bottom_content_text_size = 2;
        public static final int CircleProgressBar_circle_color = 3;
        public static final int CircleProgressBar_circle_width = 4;
        public static final int CircleProgressBar_current_progress = 5;
        public static final int CircleProgressBar_current_progress_text_size = 6;
        public static final int CircleProgressBar_end_arc = 7;
        public static final int CircleProgressBar_is_set_bottom_content = 8;
        public static final int CircleProgressBar_is_set_mid_content = 9;
        public static final int CircleProgressBar_is_set_top_title = 10;
        public static final int CircleProgressBar_max_progress = 11;
        public static final int CircleProgressBar_mid_progress_color = 12;
        public static final int CircleProgressBar_progress_color1 = 13;
        public static final int CircleProgressBar_progress_color2 = 14;
        public static final int CircleProgressBar_progress_color3 = 15;
        public static final int CircleProgressBar_progress_width = 16;
        public static final int CircleProgressBar_set_high_to_low = 17;
        public static final int CircleProgressBar_start_arc = 18;
        public static final int CircleProgressBar_sweep_angle = 19;
        public static final int CircleProgressBar_top_title = 20;
        public static final int CircleProgressBar_top_title_color = 21;
        public static final int CircleProgressBar_top_title_text_size = 22;
    }

    /**
     * XML resource ids, type 0x15. file_provider_path, 2132082688, is 0x7f150000, entry 0.
     */
    public static final class xml {
        public static final int file_provider_path = 2132082688;
        public static final int network_security_config = 2132082691;
    }
}
