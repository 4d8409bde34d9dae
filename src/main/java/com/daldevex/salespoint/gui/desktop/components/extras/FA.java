/*
 * Supplies icon glyphs as one-character strings whose code points lie in the Unicode Private Use
 * Area, and gives access to the Font Awesome font file that draws them. Each public static field
 * is filled during class initialization by passing a char literal to the private getIcon helper,
 * which wraps it in a String. The strings carry no shape of their own: a component shows the
 * intended picture only when its font was built from the stream that getFont returns. Many fields
 * share one code point, so different names can yield equal strings.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import java.io.InputStream;

/**
 * Holds only static members and declares no constructor, so the compiler supplies a public
 * no-argument one, but an instance adds nothing because all state is static. The first access to
 * any field or to getFont triggers class initialization. That runs every field initializer below
 * once, from top to bottom, with one getIcon call per field, before the access completes. The JVM
 * performs that initialization under its own lock, so a thread that reads a field afterwards sees
 * the initialized string.
 */
public class FA {
    public static String GLASS = getIcon('\uF000');
    public static String MUSIC = getIcon('\uF001');
    /**
     * SEARCH and its neighbours use codes inside the Private Use Area, U+E000 to U+F8FF, which
     * Unicode leaves without any standard meaning, so Character.getType reports PRIVATE_USE for
     * them. A font with no glyph at such a code point cannot draw it. Text set in an ordinary UI
     * font therefore shows some fallback instead of the picture, and only a font built from
     * getFont maps these codes to icons.
     */
    public static String SEARCH = getIcon('\uF002');
    public static String ENVELOPE_O = getIcon('\uF003');
    public static String HEART = getIcon('\uF004');
    public static String STAR = getIcon('\uF005');
    /**
     * STAR and STAR_O hold different codes, U+F005 and U+F006, so they are distinct strings and
     * distinct glyphs. Nothing in this class derives one from the other; the relation between a
     * plain name and its _O name exists only in the literals written here.
     */
    public static String STAR_O = getIcon('\uF006');
    public static String USER = getIcon('\uF007');
    public static String FILM = getIcon('\uF008');
    public static String TH_LARGE = getIcon('\uF009');
    public static String TH = getIcon('\uF00A');
    public static String TH_LIST = getIcon('\uF00B');
    public static String CHECK = getIcon('\uF00C');
    /**
     * REMOVE, CLOSE and TIMES are all built from U+F00D, so the three strings are equal under
     * equals and have the same hashCode. Code that compares a label's text against one of them
     * matches the other two as well. A Map keyed by these strings keeps a single entry for all
     * three, and a later put replaces an earlier one.
     */
    public static String REMOVE = getIcon('\uF00D');
    public static String CLOSE = getIcon('\uF00D');
    public static String TIMES = getIcon('\uF00D');
    /**
     * SEARCH_PLUS uses U+F00E, and the next field jumps to U+F010. The sequence skips codes in
     * several places; U+F00F, U+F01F and U+F020, for instance, have no field. A field's code
     * cannot be found by adding one to its neighbour's. A caller that needs a code with no field
     * here must build the string itself, since getIcon is private.
     */
    public static String SEARCH_PLUS = getIcon('\uF00E');
    public static String SEARCH_MINUS = getIcon('\uF010');
    public static String POWER_OFF = getIcon('\uF011');
    public static String SIGNAL = getIcon('\uF012');
    /**
     * GEAR and COG share U+F013, while GEARS and COGS further down share U+F085. The two pairs
     * differ from each other, but within each pair the strings are equal, so switching a button
     * from GEAR to COG changes nothing on screen.
     */
    public static String GEAR = getIcon('\uF013');
    public static String COG = getIcon('\uF013');
    public static String TRASH_O = getIcon('\uF014');
    public static String HOME = getIcon('\uF015');
    public static String FILE_O = getIcon('\uF016');
    public static String CLOCK_O = getIcon('\uF017');
    public static String ROAD = getIcon('\uF018');
    public static String DOWNLOAD = getIcon('\uF019');
    public static String ARROW_CIRCLE_O_DOWN = getIcon('\uF01A');
    public static String ARROW_CIRCLE_O_UP = getIcon('\uF01B');
    public static String INBOX = getIcon('\uF01C');
    public static String PLAY_CIRCLE_O = getIcon('\uF01D');
    /**
     * ROTATE_RIGHT and REPEAT are two names for U+F01E, and the left-turning counterparts
     * ROTATE_LEFT and UNDO share the unrelated code U+F0E2. Nothing here mirrors a glyph, so
     * showing the opposite direction always means choosing the other field.
     */
    public static String ROTATE_RIGHT = getIcon('\uF01E');
    public static String REPEAT = getIcon('\uF01E');
    public static String REFRESH = getIcon('\uF021');
    public static String LIST_ALT = getIcon('\uF022');
    public static String LOCK = getIcon('\uF023');
    public static String FLAG = getIcon('\uF024');
    public static String HEADPHONES = getIcon('\uF025');
    public static String VOLUME_OFF = getIcon('\uF026');
    public static String VOLUME_DOWN = getIcon('\uF027');
    public static String VOLUME_UP = getIcon('\uF028');
    public static String QRCODE = getIcon('\uF029');
    public static String BARCODE = getIcon('\uF02A');
    public static String TAG = getIcon('\uF02B');
    public static String TAGS = getIcon('\uF02C');
    public static String BOOK = getIcon('\uF02D');
    public static String BOOKMARK = getIcon('\uF02E');
    public static String PRINT = getIcon('\uF02F');
    public static String CAMERA = getIcon('\uF030');
    public static String FONT = getIcon('\uF031');
    public static String BOLD = getIcon('\uF032');
    public static String ITALIC = getIcon('\uF033');
    public static String TEXT_HEIGHT = getIcon('\uF034');
    public static String TEXT_WIDTH = getIcon('\uF035');
    public static String ALIGN_LEFT = getIcon('\uF036');
    public static String ALIGN_CENTER = getIcon('\uF037');
    public static String ALIGN_RIGHT = getIcon('\uF038');
    public static String ALIGN_JUSTIFY = getIcon('\uF039');
    public static String LIST = getIcon('\uF03A');
    /**
     * DEDENT and OUTDENT are two names for U+F03B, and INDENT, their counterpart, is the separate
     * code U+F03C directly after them. Code that toggles between the two actions therefore swaps
     * between two different strings.
     */
    public static String DEDENT = getIcon('\uF03B');
    public static String OUTDENT = getIcon('\uF03B');
    public static String INDENT = getIcon('\uF03C');
    public static String VIDEO_CAMERA = getIcon('\uF03D');
    /**
     * PHOTO, IMAGE and PICTURE_O all hold U+F03E. The file-of-picture names further down,
     * FILE_PHOTO_O, FILE_PICTURE_O and FILE_IMAGE_O, share a different code, U+F1C5. A picture
     * glyph and a picture-file glyph therefore never compare equal, even though their names
     * overlap.
     */
    public static String PHOTO = getIcon('\uF03E');
    public static String IMAGE = getIcon('\uF03E');
    public static String PICTURE_O = getIcon('\uF03E');
    public static String PENCIL = getIcon('\uF040');
    public static String MAP_MARKER = getIcon('\uF041');
    public static String ADJUST = getIcon('\uF042');
    public static String TINT = getIcon('\uF043');
    /**
     * EDIT and PENCIL_SQUARE_O share U+F044, while PENCIL (U+F040) and PENCIL_SQUARE (U+F14B) each
     * have codes of their own. EDIT therefore equals only one of the three pencil-named fields.
     */
    public static String EDIT = getIcon('\uF044');
    public static String PENCIL_SQUARE_O = getIcon('\uF044');
    public static String SHARE_SQUARE_O = getIcon('\uF045');
    public static String CHECK_SQUARE_O = getIcon('\uF046');
    public static String ARROWS = getIcon('\uF047');
    public static String STEP_BACKWARD = getIcon('\uF048');
    public static String FAST_BACKWARD = getIcon('\uF049');
    public static String BACKWARD = getIcon('\uF04A');
    public static String PLAY = getIcon('\uF04B');
    public static String PAUSE = getIcon('\uF04C');
    public static String STOP = getIcon('\uF04D');
    public static String FORWARD = getIcon('\uF04E');
    public static String FAST_FORWARD = getIcon('\uF050');
    public static String STEP_FORWARD = getIcon('\uF051');
    public static String EJECT = getIcon('\uF052');
    public static String CHEVRON_LEFT = getIcon('\uF053');
    public static String CHEVRON_RIGHT = getIcon('\uF054');
    public static String PLUS_CIRCLE = getIcon('\uF055');
    public static String MINUS_CIRCLE = getIcon('\uF056');
    /**
     * TIMES_CIRCLE (U+F057) and TIMES_CIRCLE_O (U+F05C) are separate codes. Neither equals TIMES,
     * which is U+F00D, so the circled and plain forms cannot stand in for each other in
     * comparisons.
     */
    public static String TIMES_CIRCLE = getIcon('\uF057');
    public static String CHECK_CIRCLE = getIcon('\uF058');
    public static String QUESTION_CIRCLE = getIcon('\uF059');
    public static String INFO_CIRCLE = getIcon('\uF05A');
    public static String CROSSHAIRS = getIcon('\uF05B');
    public static String TIMES_CIRCLE_O = getIcon('\uF05C');
    public static String CHECK_CIRCLE_O = getIcon('\uF05D');
    public static String BAN = getIcon('\uF05E');
    public static String ARROW_LEFT = getIcon('\uF060');
    public static String ARROW_RIGHT = getIcon('\uF061');
    public static String ARROW_UP = getIcon('\uF062');
    public static String ARROW_DOWN = getIcon('\uF063');
    /**
     * MAIL_FORWARD and SHARE both come from U+F064. SHARE_ALT, SHARE_ALT_SQUARE, SHARE_SQUARE and
     * SHARE_SQUARE_O each have their own code, so of the share-named fields only these two are
     * interchangeable.
     */
    public static String MAIL_FORWARD = getIcon('\uF064');
    public static String SHARE = getIcon('\uF064');
    public static String EXPAND = getIcon('\uF065');
    public static String COMPRESS = getIcon('\uF066');
    public static String PLUS = getIcon('\uF067');
    public static String MINUS = getIcon('\uF068');
    public static String ASTERISK = getIcon('\uF069');
    public static String EXCLAMATION_CIRCLE = getIcon('\uF06A');
    public static String GIFT = getIcon('\uF06B');
    public static String LEAF = getIcon('\uF06C');
    public static String FIRE = getIcon('\uF06D');
    public static String EYE = getIcon('\uF06E');
    public static String EYE_SLASH = getIcon('\uF070');
    /**
     * WARNING and EXCLAMATION_TRIANGLE share U+F071. EXCLAMATION_CIRCLE (U+F06A) and EXCLAMATION
     * (U+F12A) are separate, so code that checks a label for the warning glyph must compare
     * against one of these two names.
     */
    public static String WARNING = getIcon('\uF071');
    public static String EXCLAMATION_TRIANGLE = getIcon('\uF071');
    public static String PLANE = getIcon('\uF072');
    public static String CALENDAR = getIcon('\uF073');
    public static String RANDOM = getIcon('\uF074');
    public static String COMMENT = getIcon('\uF075');
    public static String MAGNET = getIcon('\uF076');
    public static String CHEVRON_UP = getIcon('\uF077');
    public static String CHEVRON_DOWN = getIcon('\uF078');
    public static String RETWEET = getIcon('\uF079');
    /**
     * SHOPPING_CART is U+F07A alone. The other cart and bag names, CART_PLUS, CART_ARROW_DOWN,
     * SHOPPING_BAG and SHOPPING_BASKET, sit at U+F217, U+F218, U+F290 and U+F291 and are not
     * aliases of it or of each other.
     */
    public static String SHOPPING_CART = getIcon('\uF07A');
    public static String FOLDER = getIcon('\uF07B');
    public static String FOLDER_OPEN = getIcon('\uF07C');
    public static String ARROWS_V = getIcon('\uF07D');
    public static String ARROWS_H = getIcon('\uF07E');
    /**
     * BAR_CHART_O and BAR_CHART are both U+F080. Unlike STAR and STAR_O, here the _O name and the
     * plain name are equal, so a suffix is no guide to whether two fields differ; only the
     * literals decide.
     */
    public static String BAR_CHART_O = getIcon('\uF080');
    public static String BAR_CHART = getIcon('\uF080');
    public static String TWITTER_SQUARE = getIcon('\uF081');
    public static String FACEBOOK_SQUARE = getIcon('\uF082');
    public static String CAMERA_RETRO = getIcon('\uF083');
    public static String KEY = getIcon('\uF084');
    public static String GEARS = getIcon('\uF085');
    public static String COGS = getIcon('\uF085');
    public static String COMMENTS = getIcon('\uF086');
    public static String THUMBS_O_UP = getIcon('\uF087');
    public static String THUMBS_O_DOWN = getIcon('\uF088');
    public static String STAR_HALF = getIcon('\uF089');
    public static String HEART_O = getIcon('\uF08A');
    public static String SIGN_OUT = getIcon('\uF08B');
    public static String LINKEDIN_SQUARE = getIcon('\uF08C');
    public static String THUMB_TACK = getIcon('\uF08D');
    public static String EXTERNAL_LINK = getIcon('\uF08E');
    public static String SIGN_IN = getIcon('\uF090');
    public static String TROPHY = getIcon('\uF091');
    public static String GITHUB_SQUARE = getIcon('\uF092');
    public static String UPLOAD = getIcon('\uF093');
    public static String LEMON_O = getIcon('\uF094');
    public static String PHONE = getIcon('\uF095');
    public static String SQUARE_O = getIcon('\uF096');
    public static String BOOKMARK_O = getIcon('\uF097');
    public static String PHONE_SQUARE = getIcon('\uF098');
    public static String TWITTER = getIcon('\uF099');
    public static String FACEBOOK_F = getIcon('\uF09A');
    public static String FACEBOOK = getIcon('\uF09A');
    public static String GITHUB = getIcon('\uF09B');
    public static String UNLOCK = getIcon('\uF09C');
    public static String CREDIT_CARD = getIcon('\uF09D');
    public static String FEED = getIcon('\uF09E');
    public static String RSS = getIcon('\uF09E');
    public static String HDD_O = getIcon('\uF0A0');
    public static String BULLHORN = getIcon('\uF0A1');
    public static String BELL = getIcon('\uF0F3');
    public static String CERTIFICATE = getIcon('\uF0A3');
    public static String HAND_O_RIGHT = getIcon('\uF0A4');
    public static String HAND_O_LEFT = getIcon('\uF0A5');
    public static String HAND_O_UP = getIcon('\uF0A6');
    public static String HAND_O_DOWN = getIcon('\uF0A7');
    public static String ARROW_CIRCLE_LEFT = getIcon('\uF0A8');
    public static String ARROW_CIRCLE_RIGHT = getIcon('\uF0A9');
    public static String ARROW_CIRCLE_UP = getIcon('\uF0AA');
    public static String ARROW_CIRCLE_DOWN = getIcon('\uF0AB');
    public static String GLOBE = getIcon('\uF0AC');
    public static String WRENCH = getIcon('\uF0AD');
    public static String TASKS = getIcon('\uF0AE');
    public static String FILTER = getIcon('\uF0B0');
    public static String BRIEFCASE = getIcon('\uF0B1');
    public static String ARROWS_ALT = getIcon('\uF0B2');
    /**
     * GROUP and USERS share U+F0C0. USER is the separate code U+F007, and USER_PLUS and USER_TIMES
     * have codes of their own, so the singular and plural names never compare equal.
     */
    public static String GROUP = getIcon('\uF0C0');
    public static String USERS = getIcon('\uF0C0');
    /**
     * CHAIN and LINK are both U+F0C1. Their opposite, UNLINK, shares U+F127 with CHAIN_BROKEN.
     * These are two independent alias pairs rather than one glyph in two states.
     */
    public static String CHAIN = getIcon('\uF0C1');
    public static String LINK = getIcon('\uF0C1');
    public static String CLOUD = getIcon('\uF0C2');
    public static String FLASK = getIcon('\uF0C3');
    /**
     * CUT and SCISSORS share U+F0C4, and the next pair, COPY and FILES_O, shares U+F0C5. The paste
     * action's names, PASTE and CLIPBOARD, are further down at U+F0EA. Any of the two names in
     * each pair gives the same string.
     */
    public static String CUT = getIcon('\uF0C4');
    public static String SCISSORS = getIcon('\uF0C4');
    public static String COPY = getIcon('\uF0C5');
    public static String FILES_O = getIcon('\uF0C5');
    public static String PAPERCLIP = getIcon('\uF0C6');
    /**
     * SAVE and FLOPPY_O are two names for U+F0C7, so either can label the same action with an
     * identical result.
     */
    public static String SAVE = getIcon('\uF0C7');
    public static String FLOPPY_O = getIcon('\uF0C7');
    public static String SQUARE = getIcon('\uF0C8');
    /**
     * NAVICON, REORDER and BARS all hold U+F0C9. Three names resolve to one string, so a lookup
     * keyed by these values collapses them into a single key.
     */
    public static String NAVICON = getIcon('\uF0C9');
    public static String REORDER = getIcon('\uF0C9');
    public static String BARS = getIcon('\uF0C9');
    public static String LIST_UL = getIcon('\uF0CA');
    public static String LIST_OL = getIcon('\uF0CB');
    public static String STRIKETHROUGH = getIcon('\uF0CC');
    public static String UNDERLINE = getIcon('\uF0CD');
    public static String TABLE = getIcon('\uF0CE');
    public static String MAGIC = getIcon('\uF0D0');
    public static String TRUCK = getIcon('\uF0D1');
    public static String PINTEREST = getIcon('\uF0D2');
    public static String PINTEREST_SQUARE = getIcon('\uF0D3');
    public static String GOOGLE_PLUS_SQUARE = getIcon('\uF0D4');
    public static String GOOGLE_PLUS = getIcon('\uF0D5');
    public static String MONEY = getIcon('\uF0D6');
    public static String CARET_DOWN = getIcon('\uF0D7');
    public static String CARET_UP = getIcon('\uF0D8');
    public static String CARET_LEFT = getIcon('\uF0D9');
    public static String CARET_RIGHT = getIcon('\uF0DA');
    public static String COLUMNS = getIcon('\uF0DB');
    /**
     * The sort names come in three alias pairs: UNSORTED and SORT at U+F0DC, SORT_DOWN and
     * SORT_DESC at U+F0DD, SORT_UP and SORT_ASC at U+F0DE. A header that cycles through SORT,
     * SORT_ASC and SORT_DESC shows three different strings, so comparing its text with equals
     * tells which state is on display. The SORT_ALPHA, SORT_AMOUNT and SORT_NUMERIC fields form a
     * separate family with codes of their own.
     */
    public static String UNSORTED = getIcon('\uF0DC');
    public static String SORT = getIcon('\uF0DC');
    public static String SORT_DOWN = getIcon('\uF0DD');
    public static String SORT_DESC = getIcon('\uF0DD');
    public static String SORT_UP = getIcon('\uF0DE');
    public static String SORT_ASC = getIcon('\uF0DE');
    /**
     * ENVELOPE is U+F0E0, while ENVELOPE_O sits near the top at U+F003. Related names can be far
     * apart in the code range, so neither can be located from the other.
     */
    public static String ENVELOPE = getIcon('\uF0E0');
    public static String LINKEDIN = getIcon('\uF0E1');
    public static String ROTATE_LEFT = getIcon('\uF0E2');
    public static String UNDO = getIcon('\uF0E2');
    public static String LEGAL = getIcon('\uF0E3');
    public static String GAVEL = getIcon('\uF0E3');
    /**
     * DASHBOARD and TACHOMETER share U+F0E4, and directly after them FLASH and BOLT share U+F0E7.
     * Each pair yields one string under two names.
     */
    public static String DASHBOARD = getIcon('\uF0E4');
    public static String TACHOMETER = getIcon('\uF0E4');
    public static String COMMENT_O = getIcon('\uF0E5');
    public static String COMMENTS_O = getIcon('\uF0E6');
    public static String FLASH = getIcon('\uF0E7');
    public static String BOLT = getIcon('\uF0E7');
    public static String SITEMAP = getIcon('\uF0E8');
    public static String UMBRELLA = getIcon('\uF0E9');
    public static String PASTE = getIcon('\uF0EA');
    public static String CLIPBOARD = getIcon('\uF0EA');
    public static String LIGHTBULB_O = getIcon('\uF0EB');
    public static String EXCHANGE = getIcon('\uF0EC');
    public static String CLOUD_DOWNLOAD = getIcon('\uF0ED');
    public static String CLOUD_UPLOAD = getIcon('\uF0EE');
    public static String USER_MD = getIcon('\uF0F0');
    public static String STETHOSCOPE = getIcon('\uF0F1');
    public static String SUITCASE = getIcon('\uF0F2');
    public static String BELL_O = getIcon('\uF0A2');
    public static String COFFEE = getIcon('\uF0F4');
    public static String CUTLERY = getIcon('\uF0F5');
    public static String FILE_TEXT_O = getIcon('\uF0F6');
    public static String BUILDING_O = getIcon('\uF0F7');
    public static String HOSPITAL_O = getIcon('\uF0F8');
    public static String AMBULANCE = getIcon('\uF0F9');
    public static String MEDKIT = getIcon('\uF0FA');
    public static String FIGHTER_JET = getIcon('\uF0FB');
    public static String BEER = getIcon('\uF0FC');
    public static String H_SQUARE = getIcon('\uF0FD');
    public static String PLUS_SQUARE = getIcon('\uF0FE');
    /**
     * The angle fields occupy U+F100 to U+F107 with no gaps. The double forms come first in the
     * order left, right, up, down, and the single forms follow in the same order. For example,
     * ANGLE_DOUBLE_UP is U+F102 and ANGLE_UP is U+F106, four codes later.
     */
    public static String ANGLE_DOUBLE_LEFT = getIcon('\uF100');
    public static String ANGLE_DOUBLE_RIGHT = getIcon('\uF101');
    public static String ANGLE_DOUBLE_UP = getIcon('\uF102');
    public static String ANGLE_DOUBLE_DOWN = getIcon('\uF103');
    public static String ANGLE_LEFT = getIcon('\uF104');
    public static String ANGLE_RIGHT = getIcon('\uF105');
    public static String ANGLE_UP = getIcon('\uF106');
    public static String ANGLE_DOWN = getIcon('\uF107');
    public static String DESKTOP = getIcon('\uF108');
    public static String LAPTOP = getIcon('\uF109');
    public static String TABLET = getIcon('\uF10A');
    /**
     * MOBILE_PHONE and MOBILE are both U+F10B. Either name gives the same one-character string.
     */
    public static String MOBILE_PHONE = getIcon('\uF10B');
    public static String MOBILE = getIcon('\uF10B');
    public static String CIRCLE_O = getIcon('\uF10C');
    public static String QUOTE_LEFT = getIcon('\uF10D');
    public static String QUOTE_RIGHT = getIcon('\uF10E');
    public static String SPINNER = getIcon('\uF110');
    public static String CIRCLE = getIcon('\uF111');
    /**
     * MAIL_REPLY and REPLY share U+F112, and MAIL_REPLY_ALL and REPLY_ALL share U+F122. The
     * single-reply and reply-all strings never compare equal.
     */
    public static String MAIL_REPLY = getIcon('\uF112');
    public static String REPLY = getIcon('\uF112');
    public static String GITHUB_ALT = getIcon('\uF113');
    public static String FOLDER_O = getIcon('\uF114');
    public static String FOLDER_OPEN_O = getIcon('\uF115');
    public static String SMILE_O = getIcon('\uF118');
    public static String FROWN_O = getIcon('\uF119');
    public static String MEH_O = getIcon('\uF11A');
    public static String GAMEPAD = getIcon('\uF11B');
    public static String KEYBOARD_O = getIcon('\uF11C');
    public static String FLAG_O = getIcon('\uF11D');
    public static String FLAG_CHECKERED = getIcon('\uF11E');
    public static String TERMINAL = getIcon('\uF120');
    public static String CODE = getIcon('\uF121');
    public static String MAIL_REPLY_ALL = getIcon('\uF122');
    public static String REPLY_ALL = getIcon('\uF122');
    /**
     * STAR_HALF_EMPTY, STAR_HALF_FULL and STAR_HALF_O are all U+F123, so the names ending in EMPTY
     * and FULL give the same string. STAR_HALF is the separate code U+F089, so it is the only
     * half-star field that differs from these three.
     */
    public static String STAR_HALF_EMPTY = getIcon('\uF123');
    public static String STAR_HALF_FULL = getIcon('\uF123');
    public static String STAR_HALF_O = getIcon('\uF123');
    public static String LOCATION_ARROW = getIcon('\uF124');
    public static String CROP = getIcon('\uF125');
    public static String CODE_FORK = getIcon('\uF126');
    public static String UNLINK = getIcon('\uF127');
    public static String CHAIN_BROKEN = getIcon('\uF127');
    public static String QUESTION = getIcon('\uF128');
    public static String INFO = getIcon('\uF129');
    public static String EXCLAMATION = getIcon('\uF12A');
    public static String SUPERSCRIPT = getIcon('\uF12B');
    public static String SUBSCRIPT = getIcon('\uF12C');
    public static String ERASER = getIcon('\uF12D');
    public static String PUZZLE_PIECE = getIcon('\uF12E');
    public static String MICROPHONE = getIcon('\uF130');
    public static String MICROPHONE_SLASH = getIcon('\uF131');
    public static String SHIELD = getIcon('\uF132');
    public static String CALENDAR_O = getIcon('\uF133');
    public static String FIRE_EXTINGUISHER = getIcon('\uF134');
    public static String ROCKET = getIcon('\uF135');
    public static String MAXCDN = getIcon('\uF136');
    public static String CHEVRON_CIRCLE_LEFT = getIcon('\uF137');
    public static String CHEVRON_CIRCLE_RIGHT = getIcon('\uF138');
    public static String CHEVRON_CIRCLE_UP = getIcon('\uF139');
    public static String CHEVRON_CIRCLE_DOWN = getIcon('\uF13A');
    public static String HTML5 = getIcon('\uF13B');
    public static String CSS3 = getIcon('\uF13C');
    public static String ANCHOR = getIcon('\uF13D');
    public static String UNLOCK_ALT = getIcon('\uF13E');
    public static String BULLSEYE = getIcon('\uF140');
    public static String ELLIPSIS_H = getIcon('\uF141');
    public static String ELLIPSIS_V = getIcon('\uF142');
    public static String RSS_SQUARE = getIcon('\uF143');
    public static String PLAY_CIRCLE = getIcon('\uF144');
    public static String TICKET = getIcon('\uF145');
    public static String MINUS_SQUARE = getIcon('\uF146');
    public static String MINUS_SQUARE_O = getIcon('\uF147');
    public static String LEVEL_UP = getIcon('\uF148');
    public static String LEVEL_DOWN = getIcon('\uF149');
    public static String CHECK_SQUARE = getIcon('\uF14A');
    public static String PENCIL_SQUARE = getIcon('\uF14B');
    public static String EXTERNAL_LINK_SQUARE = getIcon('\uF14C');
    public static String SHARE_SQUARE = getIcon('\uF14D');
    public static String COMPASS = getIcon('\uF14E');
    /**
     * Each toggle direction has two names: TOGGLE_DOWN and CARET_SQUARE_O_DOWN at U+F150,
     * TOGGLE_UP and CARET_SQUARE_O_UP at U+F151, TOGGLE_RIGHT and CARET_SQUARE_O_RIGHT at U+F152.
     * The left-pointing pair is not next to them; it sits much further down at U+F191.
     */
    public static String TOGGLE_DOWN = getIcon('\uF150');
    public static String CARET_SQUARE_O_DOWN = getIcon('\uF150');
    public static String TOGGLE_UP = getIcon('\uF151');
    public static String CARET_SQUARE_O_UP = getIcon('\uF151');
    public static String TOGGLE_RIGHT = getIcon('\uF152');
    public static String CARET_SQUARE_O_RIGHT = getIcon('\uF152');
    /**
     * Currency names are grouped by code. EURO and EUR are U+F153, GBP alone is U+F154, DOLLAR and
     * USD are U+F155, and RUPEE and INR are U+F156. A display that looks up a glyph by an ISO
     * currency code can use these field names directly, and MONEY (U+F0D6) is unrelated to all of
     * them.
     */
    public static String EURO = getIcon('\uF153');
    public static String EUR = getIcon('\uF153');
    public static String GBP = getIcon('\uF154');
    public static String DOLLAR = getIcon('\uF155');
    public static String USD = getIcon('\uF155');
    public static String RUPEE = getIcon('\uF156');
    public static String INR = getIcon('\uF156');
    /**
     * CNY, RMB, YEN and JPY all hold U+F157, so four names produce one string. A view built only
     * from these strings cannot distinguish yen from yuan; when that matters, the currency code
     * has to be shown as text alongside the glyph.
     */
    public static String CNY = getIcon('\uF157');
    public static String RMB = getIcon('\uF157');
    public static String YEN = getIcon('\uF157');
    public static String JPY = getIcon('\uF157');
    /**
     * RUBLE, ROUBLE and RUB share U+F158, then WON and KRW share U+F159, and BITCOIN and BTC share
     * U+F15A. Both spellings of the ruble are accepted names for the same code.
     */
    public static String RUBLE = getIcon('\uF158');
    public static String ROUBLE = getIcon('\uF158');
    public static String RUB = getIcon('\uF158');
    public static String WON = getIcon('\uF159');
    public static String KRW = getIcon('\uF159');
    public static String BITCOIN = getIcon('\uF15A');
    public static String BTC = getIcon('\uF15A');
    /**
     * FILE (U+F15B) and FILE_TEXT (U+F15C) are distinct from their _O counterparts, FILE_O
     * (U+F016) and FILE_TEXT_O (U+F0F6). All four strings differ from one another.
     */
    public static String FILE = getIcon('\uF15B');
    public static String FILE_TEXT = getIcon('\uF15C');
    /**
     * SORT_ALPHA_ASC and SORT_ALPHA_DESC are U+F15D and U+F15E. The amount pair then starts at
     * U+F160, skipping U+F15F, and the numeric pair follows at U+F162 and U+F163. In each pair,
     * ASC has the lower code.
     */
    public static String SORT_ALPHA_ASC = getIcon('\uF15D');
    public static String SORT_ALPHA_DESC = getIcon('\uF15E');
    public static String SORT_AMOUNT_ASC = getIcon('\uF160');
    public static String SORT_AMOUNT_DESC = getIcon('\uF161');
    public static String SORT_NUMERIC_ASC = getIcon('\uF162');
    public static String SORT_NUMERIC_DESC = getIcon('\uF163');
    public static String THUMBS_UP = getIcon('\uF164');
    public static String THUMBS_DOWN = getIcon('\uF165');
    public static String YOUTUBE_SQUARE = getIcon('\uF166');
    public static String YOUTUBE = getIcon('\uF167');
    public static String XING = getIcon('\uF168');
    public static String XING_SQUARE = getIcon('\uF169');
    public static String YOUTUBE_PLAY = getIcon('\uF16A');
    public static String DROPBOX = getIcon('\uF16B');
    public static String STACK_OVERFLOW = getIcon('\uF16C');
    public static String INSTAGRAM = getIcon('\uF16D');
    public static String FLICKR = getIcon('\uF16E');
    public static String ADN = getIcon('\uF170');
    public static String BITBUCKET = getIcon('\uF171');
    public static String BITBUCKET_SQUARE = getIcon('\uF172');
    public static String TUMBLR = getIcon('\uF173');
    public static String TUMBLR_SQUARE = getIcon('\uF174');
    public static String LONG_ARROW_DOWN = getIcon('\uF175');
    public static String LONG_ARROW_UP = getIcon('\uF176');
    public static String LONG_ARROW_LEFT = getIcon('\uF177');
    public static String LONG_ARROW_RIGHT = getIcon('\uF178');
    public static String APPLE = getIcon('\uF179');
    public static String WINDOWS = getIcon('\uF17A');
    public static String ANDROID = getIcon('\uF17B');
    public static String LINUX = getIcon('\uF17C');
    public static String DRIBBBLE = getIcon('\uF17D');
    public static String SKYPE = getIcon('\uF17E');
    public static String FOURSQUARE = getIcon('\uF180');
    public static String TRELLO = getIcon('\uF181');
    public static String FEMALE = getIcon('\uF182');
    public static String MALE = getIcon('\uF183');
    public static String GITTIP = getIcon('\uF184');
    public static String GRATIPAY = getIcon('\uF184');
    public static String SUN_O = getIcon('\uF185');
    public static String MOON_O = getIcon('\uF186');
    public static String ARCHIVE = getIcon('\uF187');
    public static String BUG = getIcon('\uF188');
    public static String VK = getIcon('\uF189');
    public static String WEIBO = getIcon('\uF18A');
    public static String RENREN = getIcon('\uF18B');
    public static String PAGELINES = getIcon('\uF18C');
    public static String STACK_EXCHANGE = getIcon('\uF18D');
    public static String ARROW_CIRCLE_O_RIGHT = getIcon('\uF18E');
    public static String ARROW_CIRCLE_O_LEFT = getIcon('\uF190');
    public static String TOGGLE_LEFT = getIcon('\uF191');
    public static String CARET_SQUARE_O_LEFT = getIcon('\uF191');
    public static String DOT_CIRCLE_O = getIcon('\uF192');
    public static String WHEELCHAIR = getIcon('\uF193');
    public static String VIMEO_SQUARE = getIcon('\uF194');
    public static String TURKISH_LIRA = getIcon('\uF195');
    public static String TRY = getIcon('\uF195');
    public static String PLUS_SQUARE_O = getIcon('\uF196');
    public static String SPACE_SHUTTLE = getIcon('\uF197');
    public static String SLACK = getIcon('\uF198');
    public static String ENVELOPE_SQUARE = getIcon('\uF199');
    public static String WORDPRESS = getIcon('\uF19A');
    public static String OPENID = getIcon('\uF19B');
    /**
     * INSTITUTION, BANK and UNIVERSITY are three names for U+F19C. The next code, U+F19D, is
     * shared by MORTAR_BOARD and GRADUATION_CAP.
     */
    public static String INSTITUTION = getIcon('\uF19C');
    public static String BANK = getIcon('\uF19C');
    public static String UNIVERSITY = getIcon('\uF19C');
    public static String MORTAR_BOARD = getIcon('\uF19D');
    public static String GRADUATION_CAP = getIcon('\uF19D');
    public static String YAHOO = getIcon('\uF19E');
    public static String GOOGLE = getIcon('\uF1A0');
    public static String REDDIT = getIcon('\uF1A1');
    public static String REDDIT_SQUARE = getIcon('\uF1A2');
    public static String STUMBLEUPON_CIRCLE = getIcon('\uF1A3');
    public static String STUMBLEUPON = getIcon('\uF1A4');
    public static String DELICIOUS = getIcon('\uF1A5');
    public static String DIGG = getIcon('\uF1A6');
    public static String PIED_PIPER_PP = getIcon('\uF1A7');
    public static String PIED_PIPER_ALT = getIcon('\uF1A8');
    public static String DRUPAL = getIcon('\uF1A9');
    public static String JOOMLA = getIcon('\uF1AA');
    public static String LANGUAGE = getIcon('\uF1AB');
    public static String FAX = getIcon('\uF1AC');
    public static String BUILDING = getIcon('\uF1AD');
    public static String CHILD = getIcon('\uF1AE');
    public static String PAW = getIcon('\uF1B0');
    public static String SPOON = getIcon('\uF1B1');
    public static String CUBE = getIcon('\uF1B2');
    public static String CUBES = getIcon('\uF1B3');
    public static String BEHANCE = getIcon('\uF1B4');
    public static String BEHANCE_SQUARE = getIcon('\uF1B5');
    public static String STEAM = getIcon('\uF1B6');
    public static String STEAM_SQUARE = getIcon('\uF1B7');
    public static String RECYCLE = getIcon('\uF1B8');
    /**
     * AUTOMOBILE and CAR share U+F1B9, and CAB and TAXI share the following code, U+F1BA. Each
     * pair is one glyph.
     */
    public static String AUTOMOBILE = getIcon('\uF1B9');
    public static String CAR = getIcon('\uF1B9');
    public static String CAB = getIcon('\uF1BA');
    public static String TAXI = getIcon('\uF1BA');
    public static String TREE = getIcon('\uF1BB');
    public static String SPOTIFY = getIcon('\uF1BC');
    public static String DEVIANTART = getIcon('\uF1BD');
    public static String SOUNDCLOUD = getIcon('\uF1BE');
    public static String DATABASE = getIcon('\uF1C0');
    public static String FILE_PDF_O = getIcon('\uF1C1');
    public static String FILE_WORD_O = getIcon('\uF1C2');
    public static String FILE_EXCEL_O = getIcon('\uF1C3');
    public static String FILE_POWERPOINT_O = getIcon('\uF1C4');
    /**
     * The file-type names fall into alias groups. Photo, picture and image share U+F1C5; zip and
     * archive share U+F1C6; sound and audio share U+F1C7; movie and video share U+F1C8.
     * FILE_CODE_O at U+F1C9 stands alone. A mapping from file extension to icon can therefore send
     * different extensions to equal strings.
     */
    public static String FILE_PHOTO_O = getIcon('\uF1C5');
    public static String FILE_PICTURE_O = getIcon('\uF1C5');
    public static String FILE_IMAGE_O = getIcon('\uF1C5');
    public static String FILE_ZIP_O = getIcon('\uF1C6');
    public static String FILE_ARCHIVE_O = getIcon('\uF1C6');
    public static String FILE_SOUND_O = getIcon('\uF1C7');
    public static String FILE_AUDIO_O = getIcon('\uF1C7');
    public static String FILE_MOVIE_O = getIcon('\uF1C8');
    public static String FILE_VIDEO_O = getIcon('\uF1C8');
    public static String FILE_CODE_O = getIcon('\uF1C9');
    public static String VINE = getIcon('\uF1CA');
    public static String CODEPEN = getIcon('\uF1CB');
    public static String JSFIDDLE = getIcon('\uF1CC');
    /**
     * LIFE_BOUY, LIFE_BUOY, LIFE_SAVER, SUPPORT and LIFE_RING all hold U+F1CD. That is five names
     * for one code, more than any other code in this class has.
     */
    public static String LIFE_BOUY = getIcon('\uF1CD');
    public static String LIFE_BUOY = getIcon('\uF1CD');
    public static String LIFE_SAVER = getIcon('\uF1CD');
    public static String SUPPORT = getIcon('\uF1CD');
    public static String LIFE_RING = getIcon('\uF1CD');
    public static String CIRCLE_O_NOTCH = getIcon('\uF1CE');
    public static String RA = getIcon('\uF1D0');
    public static String RESISTANCE = getIcon('\uF1D0');
    public static String REBEL = getIcon('\uF1D0');
    public static String GE = getIcon('\uF1D1');
    public static String EMPIRE = getIcon('\uF1D1');
    public static String GIT_SQUARE = getIcon('\uF1D2');
    public static String GIT = getIcon('\uF1D3');
    public static String Y_COMBINATOR_SQUARE = getIcon('\uF1D4');
    public static String YC_SQUARE = getIcon('\uF1D4');
    public static String HACKER_NEWS = getIcon('\uF1D4');
    public static String TENCENT_WEIBO = getIcon('\uF1D5');
    public static String QQ = getIcon('\uF1D6');
    public static String WECHAT = getIcon('\uF1D7');
    public static String WEIXIN = getIcon('\uF1D7');
    /**
     * SEND and PAPER_PLANE share U+F1D8, and SEND_O and PAPER_PLANE_O share U+F1D9. Here, as with
     * STAR, the plain and _O forms are different strings.
     */
    public static String SEND = getIcon('\uF1D8');
    public static String PAPER_PLANE = getIcon('\uF1D8');
    public static String SEND_O = getIcon('\uF1D9');
    public static String PAPER_PLANE_O = getIcon('\uF1D9');
    public static String HISTORY = getIcon('\uF1DA');
    public static String CIRCLE_THIN = getIcon('\uF1DB');
    public static String HEADER = getIcon('\uF1DC');
    public static String PARAGRAPH = getIcon('\uF1DD');
    public static String SLIDERS = getIcon('\uF1DE');
    public static String SHARE_ALT = getIcon('\uF1E0');
    public static String SHARE_ALT_SQUARE = getIcon('\uF1E1');
    public static String BOMB = getIcon('\uF1E2');
    /**
     * SOCCER_BALL_O and FUTBOL_O are two names for U+F1E3.
     */
    public static String SOCCER_BALL_O = getIcon('\uF1E3');
    public static String FUTBOL_O = getIcon('\uF1E3');
    public static String TTY = getIcon('\uF1E4');
    public static String BINOCULARS = getIcon('\uF1E5');
    public static String PLUG = getIcon('\uF1E6');
    public static String SLIDESHARE = getIcon('\uF1E7');
    public static String TWITCH = getIcon('\uF1E8');
    public static String YELP = getIcon('\uF1E9');
    public static String NEWSPAPER_O = getIcon('\uF1EA');
    public static String WIFI = getIcon('\uF1EB');
    public static String CALCULATOR = getIcon('\uF1EC');
    public static String PAYPAL = getIcon('\uF1ED');
    public static String GOOGLE_WALLET = getIcon('\uF1EE');
    public static String CC_VISA = getIcon('\uF1F0');
    public static String CC_MASTERCARD = getIcon('\uF1F1');
    public static String CC_DISCOVER = getIcon('\uF1F2');
    public static String CC_AMEX = getIcon('\uF1F3');
    public static String CC_PAYPAL = getIcon('\uF1F4');
    public static String CC_STRIPE = getIcon('\uF1F5');
    public static String BELL_SLASH = getIcon('\uF1F6');
    public static String BELL_SLASH_O = getIcon('\uF1F7');
    public static String TRASH = getIcon('\uF1F8');
    public static String COPYRIGHT = getIcon('\uF1F9');
    public static String AT = getIcon('\uF1FA');
    public static String EYEDROPPER = getIcon('\uF1FB');
    public static String PAINT_BRUSH = getIcon('\uF1FC');
    public static String BIRTHDAY_CAKE = getIcon('\uF1FD');
    public static String AREA_CHART = getIcon('\uF1FE');
    public static String PIE_CHART = getIcon('\uF200');
    public static String LINE_CHART = getIcon('\uF201');
    public static String LASTFM = getIcon('\uF202');
    public static String LASTFM_SQUARE = getIcon('\uF203');
    /**
     * TOGGLE_OFF (U+F204) and TOGGLE_ON (U+F205) are distinct strings. A switch drawn with these
     * strings can tell its current state by comparing its text with TOGGLE_ON using equals.
     */
    public static String TOGGLE_OFF = getIcon('\uF204');
    public static String TOGGLE_ON = getIcon('\uF205');
    public static String BICYCLE = getIcon('\uF206');
    public static String BUS = getIcon('\uF207');
    public static String IOXHOST = getIcon('\uF208');
    public static String ANGELLIST = getIcon('\uF209');
    public static String CC = getIcon('\uF20A');
    public static String SHEKEL = getIcon('\uF20B');
    public static String SHEQEL = getIcon('\uF20B');
    public static String ILS = getIcon('\uF20B');
    public static String MEANPATH = getIcon('\uF20C');
    public static String BUYSELLADS = getIcon('\uF20D');
    public static String CONNECTDEVELOP = getIcon('\uF20E');
    public static String DASHCUBE = getIcon('\uF210');
    public static String FORUMBEE = getIcon('\uF211');
    public static String LEANPUB = getIcon('\uF212');
    public static String SELLSY = getIcon('\uF213');
    public static String SHIRTSINBULK = getIcon('\uF214');
    public static String SIMPLYBUILT = getIcon('\uF215');
    public static String SKYATLAS = getIcon('\uF216');
    public static String CART_PLUS = getIcon('\uF217');
    public static String CART_ARROW_DOWN = getIcon('\uF218');
    public static String DIAMOND = getIcon('\uF219');
    public static String SHIP = getIcon('\uF21A');
    public static String USER_SECRET = getIcon('\uF21B');
    public static String MOTORCYCLE = getIcon('\uF21C');
    public static String STREET_VIEW = getIcon('\uF21D');
    public static String HEARTBEAT = getIcon('\uF21E');
    public static String VENUS = getIcon('\uF221');
    public static String MARS = getIcon('\uF222');
    public static String MERCURY = getIcon('\uF223');
    public static String INTERSEX = getIcon('\uF224');
    /**
     * INTERSEX and TRANSGENDER share U+F224, while TRANSGENDER_ALT is the separate code U+F225.
     */
    public static String TRANSGENDER = getIcon('\uF224');
    public static String TRANSGENDER_ALT = getIcon('\uF225');
    public static String VENUS_DOUBLE = getIcon('\uF226');
    public static String MARS_DOUBLE = getIcon('\uF227');
    public static String VENUS_MARS = getIcon('\uF228');
    public static String MARS_STROKE = getIcon('\uF229');
    public static String MARS_STROKE_V = getIcon('\uF22A');
    public static String MARS_STROKE_H = getIcon('\uF22B');
    public static String NEUTER = getIcon('\uF22C');
    public static String GENDERLESS = getIcon('\uF22D');
    public static String FACEBOOK_OFFICIAL = getIcon('\uF230');
    public static String PINTEREST_P = getIcon('\uF231');
    public static String WHATSAPP = getIcon('\uF232');
    public static String SERVER = getIcon('\uF233');
    public static String USER_PLUS = getIcon('\uF234');
    public static String USER_TIMES = getIcon('\uF235');
    /**
     * HOTEL and BED are both U+F236.
     */
    public static String HOTEL = getIcon('\uF236');
    public static String BED = getIcon('\uF236');
    public static String VIACOIN = getIcon('\uF237');
    public static String TRAIN = getIcon('\uF238');
    public static String SUBWAY = getIcon('\uF239');
    public static String MEDIUM = getIcon('\uF23A');
    public static String YC = getIcon('\uF23B');
    public static String Y_COMBINATOR = getIcon('\uF23B');
    public static String OPTIN_MONSTER = getIcon('\uF23C');
    public static String OPENCART = getIcon('\uF23D');
    public static String EXPEDITEDSSL = getIcon('\uF23E');
    /**
     * Each battery level has a numbered name and a worded name for one code: BATTERY_4 and
     * BATTERY_FULL are U+F240, and the codes rise as the number falls, down to BATTERY_0 and
     * BATTERY_EMPTY at U+F244. For example, BATTERY_2 and BATTERY_HALF are U+F242. Picking a field
     * from a level of 0 to 4 means choosing among the separate fields, since no method here takes
     * a level.
     */
    public static String BATTERY_4 = getIcon('\uF240');
    public static String BATTERY_FULL = getIcon('\uF240');
    public static String BATTERY_3 = getIcon('\uF241');
    public static String BATTERY_THREE_QUARTERS = getIcon('\uF241');
    public static String BATTERY_2 = getIcon('\uF242');
    public static String BATTERY_HALF = getIcon('\uF242');
    public static String BATTERY_1 = getIcon('\uF243');
    public static String BATTERY_QUARTER = getIcon('\uF243');
    public static String BATTERY_0 = getIcon('\uF244');
    public static String BATTERY_EMPTY = getIcon('\uF244');
    public static String MOUSE_POINTER = getIcon('\uF245');
    public static String I_CURSOR = getIcon('\uF246');
    public static String OBJECT_GROUP = getIcon('\uF247');
    public static String OBJECT_UNGROUP = getIcon('\uF248');
    public static String STICKY_NOTE = getIcon('\uF249');
    public static String STICKY_NOTE_O = getIcon('\uF24A');
    public static String CC_JCB = getIcon('\uF24B');
    public static String CC_DINERS_CLUB = getIcon('\uF24C');
    public static String CLONE = getIcon('\uF24D');
    public static String BALANCE_SCALE = getIcon('\uF24E');
    public static String HOURGLASS_O = getIcon('\uF250');
    /**
     * The hourglass fields pair numbers with stages: HOURGLASS_1 and HOURGLASS_START are U+F251,
     * HOURGLASS_2 and HOURGLASS_HALF are U+F252, HOURGLASS_3 and HOURGLASS_END are U+F253.
     * HOURGLASS_O (U+F250) and HOURGLASS (U+F254) have no numbered alias.
     */
    public static String HOURGLASS_1 = getIcon('\uF251');
    public static String HOURGLASS_START = getIcon('\uF251');
    public static String HOURGLASS_2 = getIcon('\uF252');
    public static String HOURGLASS_HALF = getIcon('\uF252');
    public static String HOURGLASS_3 = getIcon('\uF253');
    public static String HOURGLASS_END = getIcon('\uF253');
    public static String HOURGLASS = getIcon('\uF254');
    /**
     * HAND_GRAB_O and HAND_ROCK_O share U+F255, and HAND_STOP_O and HAND_PAPER_O share U+F256. The
     * remaining hand fields up to U+F25B each have a code of their own.
     */
    public static String HAND_GRAB_O = getIcon('\uF255');
    public static String HAND_ROCK_O = getIcon('\uF255');
    public static String HAND_STOP_O = getIcon('\uF256');
    public static String HAND_PAPER_O = getIcon('\uF256');
    public static String HAND_SCISSORS_O = getIcon('\uF257');
    public static String HAND_LIZARD_O = getIcon('\uF258');
    public static String HAND_SPOCK_O = getIcon('\uF259');
    public static String HAND_POINTER_O = getIcon('\uF25A');
    public static String HAND_PEACE_O = getIcon('\uF25B');
    public static String TRADEMARK = getIcon('\uF25C');
    public static String REGISTERED = getIcon('\uF25D');
    public static String CREATIVE_COMMONS = getIcon('\uF25E');
    public static String GG = getIcon('\uF260');
    public static String GG_CIRCLE = getIcon('\uF261');
    public static String TRIPADVISOR = getIcon('\uF262');
    public static String ODNOKLASSNIKI = getIcon('\uF263');
    public static String ODNOKLASSNIKI_SQUARE = getIcon('\uF264');
    public static String GET_POCKET = getIcon('\uF265');
    public static String WIKIPEDIA_W = getIcon('\uF266');
    public static String SAFARI = getIcon('\uF267');
    public static String CHROME = getIcon('\uF268');
    public static String FIREFOX = getIcon('\uF269');
    public static String OPERA = getIcon('\uF26A');
    public static String INTERNET_EXPLORER = getIcon('\uF26B');
    public static String TV = getIcon('\uF26C');
    public static String TELEVISION = getIcon('\uF26C');
    public static String CONTAO = getIcon('\uF26D');
    public static String I500PX = getIcon('\uF26E');
    public static String AMAZON = getIcon('\uF270');
    public static String CALENDAR_PLUS_O = getIcon('\uF271');
    public static String CALENDAR_MINUS_O = getIcon('\uF272');
    public static String CALENDAR_TIMES_O = getIcon('\uF273');
    public static String CALENDAR_CHECK_O = getIcon('\uF274');
    public static String INDUSTRY = getIcon('\uF275');
    public static String MAP_PIN = getIcon('\uF276');
    public static String MAP_SIGNS = getIcon('\uF277');
    public static String MAP_O = getIcon('\uF278');
    public static String MAP = getIcon('\uF279');
    public static String COMMENTING = getIcon('\uF27A');
    public static String COMMENTING_O = getIcon('\uF27B');
    public static String HOUZZ = getIcon('\uF27C');
    public static String VIMEO = getIcon('\uF27D');
    public static String BLACK_TIE = getIcon('\uF27E');
    public static String FONTICONS = getIcon('\uF280');
    public static String REDDIT_ALIEN = getIcon('\uF281');
    public static String EDGE = getIcon('\uF282');
    public static String CREDIT_CARD_ALT = getIcon('\uF283');
    public static String CODIEPIE = getIcon('\uF284');
    public static String MODX = getIcon('\uF285');
    public static String FORT_AWESOME = getIcon('\uF286');
    public static String USB = getIcon('\uF287');
    public static String PRODUCT_HUNT = getIcon('\uF288');
    public static String MIXCLOUD = getIcon('\uF289');
    public static String SCRIBD = getIcon('\uF28A');
    /**
     * PAUSE_CIRCLE, PAUSE_CIRCLE_O, STOP_CIRCLE and STOP_CIRCLE_O take four consecutive codes,
     * U+F28B to U+F28E, so all four strings are different.
     */
    public static String PAUSE_CIRCLE = getIcon('\uF28B');
    public static String PAUSE_CIRCLE_O = getIcon('\uF28C');
    public static String STOP_CIRCLE = getIcon('\uF28D');
    public static String STOP_CIRCLE_O = getIcon('\uF28E');
    public static String SHOPPING_BAG = getIcon('\uF290');
    public static String SHOPPING_BASKET = getIcon('\uF291');
    public static String HASHTAG = getIcon('\uF292');
    public static String BLUETOOTH = getIcon('\uF293');
    public static String BLUETOOTH_B = getIcon('\uF294');
    public static String PERCENT = getIcon('\uF295');
    public static String GITLAB = getIcon('\uF296');
    public static String WPBEGINNER = getIcon('\uF297');
    public static String WPFORMS = getIcon('\uF298');
    public static String ENVIRA = getIcon('\uF299');
    public static String UNIVERSAL_ACCESS = getIcon('\uF29A');
    public static String WHEELCHAIR_ALT = getIcon('\uF29B');
    public static String QUESTION_CIRCLE_O = getIcon('\uF29C');
    public static String BLIND = getIcon('\uF29D');
    public static String AUDIO_DESCRIPTION = getIcon('\uF29E');
    public static String VOLUME_CONTROL_PHONE = getIcon('\uF2A0');
    public static String BRAILLE = getIcon('\uF2A1');
    public static String ASSISTIVE_LISTENING_SYSTEMS = getIcon('\uF2A2');
    /**
     * ASL_INTERPRETING and AMERICAN_SIGN_LANGUAGE_INTERPRETING share U+F2A3. The next code,
     * U+F2A4, has three names.
     */
    public static String ASL_INTERPRETING = getIcon('\uF2A3');
    public static String AMERICAN_SIGN_LANGUAGE_INTERPRETING = getIcon('\uF2A3');
    /**
     * DEAFNESS, HARD_OF_HEARING and DEAF all resolve to U+F2A4, so comparing against any one of
     * them matches the other two.
     */
    public static String DEAFNESS = getIcon('\uF2A4');
    public static String HARD_OF_HEARING = getIcon('\uF2A4');
    public static String DEAF = getIcon('\uF2A4');
    public static String GLIDE = getIcon('\uF2A5');
    public static String GLIDE_G = getIcon('\uF2A6');
    /**
     * SIGNING and SIGN_LANGUAGE are two names for U+F2A7.
     */
    public static String SIGNING = getIcon('\uF2A7');
    public static String SIGN_LANGUAGE = getIcon('\uF2A7');
    public static String LOW_VISION = getIcon('\uF2A8');
    public static String VIADEO = getIcon('\uF2A9');
    public static String VIADEO_SQUARE = getIcon('\uF2AA');
    public static String SNAPCHAT = getIcon('\uF2AB');
    public static String SNAPCHAT_GHOST = getIcon('\uF2AC');
    public static String SNAPCHAT_SQUARE = getIcon('\uF2AD');
    public static String PIED_PIPER = getIcon('\uF2AE');
    public static String FIRST_ORDER = getIcon('\uF2B0');
    public static String YOAST = getIcon('\uF2B1');
    public static String THEMEISLE = getIcon('\uF2B2');
    public static String GOOGLE_PLUS_CIRCLE = getIcon('\uF2B3');
    public static String GOOGLE_PLUS_OFFICIAL = getIcon('\uF2B3');
    /**
     * This is the last initializer, with the highest code in the class, U+F2B4. Once it has run,
     * class initialization has finished and every field above holds a one-character string. None
     * of the fields is null, because getIcon never returns null.
     */
    public static String FONT_AWESOME = getIcon('\uF2B4');

    /**
     * getFont() method return the fontawesome regular font
     *
     * @return an InputStream of font
     */
    public static InputStream getFont() {
        // The path has no leading slash, so Class.getResourceAsStream resolves it against FA's own
        // package. The file must sit on the classpath at
        // com/daldevex/salespoint/gui/desktop/components/extras/fontawesome-webfont.ttf. When
        // the resource is absent the call returns null rather than throwing, so a caller has to
        // check for null before handing the stream to a font loader such as
        // java.awt.Font.createFont. Each call opens a new stream, and nothing here keeps or caches
        // it, so the caller owns the stream and must close it after reading.
        return FA.class.getResourceAsStream("fontawesome-webfont.ttf");
    }

    private static String getIcon(char s) {
        return String.valueOf(s);
    }

}
