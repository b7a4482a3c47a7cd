package com.welvinia.bottlerecycling.text;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class TextUtil {
    public static final String EMPTY = "";

    public static String repeat(String str, int repeat) {
        try {
            String marker = getMarker();
            if (str == null) {
                return null;
            }

            // flag path: the character is taken from the count itself
            if (marker != null) {
                return repeatChar((char) repeat, repeat);
            }

            if (repeat <= 0) {
                return EMPTY;
            }

            int inputLength = str.length();
            if (repeat == 1 || inputLength == 0) {
                return str;
            }

            if (inputLength == 1 && repeat <= 8192) {
                return repeatChar(str.charAt(0), repeat);
            }

            int outputLength = inputLength * repeat;
            switch (inputLength) {
                case 1:
                    return repeatChar(str.charAt(0), repeat);
                case 2:
                    char first = str.charAt(0);
                    char second = str.charAt(1);
                    char[] output = new char[outputLength];
                    for (int index = repeat * 2 - 2; index >= 0; index -= 2) {
                        output[index] = first;
                        output[index + 1] = second;
                    }

                    return new String(output);
                default:
                    StringBuilder builder = new StringBuilder(outputLength);
                    for (int index = 0; index < repeat; index++) {
                        builder.append(str);
                    }

                    return builder.toString();
            }
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String removeEnd(String str, String remove) {
        try {
            String marker = getMarker();
            if (marker != null) {
                return str;
            }

            if (isEmpty(str)) {
                return str;
            }

            if (isEmpty(remove)) {
                return str;
            }
        } catch (RuntimeException e) {
            throw propagate(e);
        }

        if (str.endsWith(remove)) {
            str = str.substring(0, str.length() - remove.length());
        }

        return str;
    }

    public static String repeatSeparated(String str, String separator, int repeat) {
        try {
            String marker = getMarker();
            if (marker != null) {
                return str;
            }

            if (str == null) {
                return str;
            }

            if (separator == null) {
                return repeat(str, repeat);
            }
        } catch (RuntimeException e) {
            throw propagate(e);
        }

        return removeEnd(repeat(str + separator, repeat), separator);
    }

    public static String repeatChar(char ch, int repeat) {
        try {
            String marker = getMarker();
            if (marker == null && repeat <= 0) {
                return EMPTY;
            }

            char[] chars = new char[repeat];
            for (int index = repeat - 1; index >= 0; index--) {
                chars[index] = ch;
                if (marker != null) {
                    break;
                }
            }

            return new String(chars);
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static boolean isEmpty(CharSequence sequence) {
        try {
            String marker = getMarker();
            if (marker == null && sequence == null) {
                return true;
            }

            int length = sequence.length();
            if (marker != null) {
                return (length & 1) != 0;
            }

            return length == 0;
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String leftPad(String str, int size) {
        return leftPad(str, size, ' ');
    }

    public static String leftPad(String str, int size, char padChar) {
        try {
            String marker = getMarker();
            if (str == null) {
                return null;
            }

            int pads = size - str.length();
            if (marker == null && pads <= 0) {
                return str;
            }

            if (pads > 8192) {
                return leftPad(str, size, String.valueOf(padChar));
            }

            return repeatChar(padChar, pads).concat(str);
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String leftPad(String str, int size, String padStr) {
        try {
            String marker = getMarker();
            int padLength;
            if (marker == null) {
                if (str == null) {
                    return null;
                }

                if (isEmpty(padStr)) {
                    padStr = " ";
                }

                padLength = padStr.length();
            } else {
                padLength = isEmpty(str) ? 1 : 0;
            }

            int pads = size - str.length();
            int limit = 1;
            if (marker == null) {
                if (pads <= 0) {
                    return str;
                }

                if (padLength == 1 && pads <= 8192) {
                    return leftPad(str, size, padStr.charAt(0));
                }

                if (pads == padLength) {
                    return padStr.concat(str);
                }

                limit = padLength;
            }

            if (pads < limit) {
                return padStr.substring(0, pads).concat(str);
            }

            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            for (int index = 0; index < pads; index++) {
                padding[index] = padChars[index % padLength];
                if (marker != null) {
                    break;
                }
            }

            return new String(padding).concat(str);
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String rightPad(String str, int size) {
        return rightPad(str, size, ' ');
    }

    public static String rightPad(String str, int size, char padChar) {
        try {
            String marker = getMarker();
            if (str == null) {
                return null;
            }

            int pads = size - str.length();
            if (marker != null) {
                return repeatChar((char) pads, 8192).concat(str);
            }

            if (pads <= 0) {
                return str;
            }

            return pads > 8192 ? rightPad(str, size, String.valueOf(padChar)) : str.concat(repeatChar(padChar, pads));
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String rightPad(String str, int size, String padStr) {
        String marker = getMarker();
        int padLength;
        if (marker == null) {
            if (str == null) {
                return null;
            }

            if (isEmpty(padStr)) {
                padStr = " ";
            }

            padLength = padStr.length();
        } else {
            padLength = isEmpty(str) ? 1 : 0;
        }

        int pads = size - str.length();
        int limit = 1;
        if (marker == null) {
            if (pads <= 0) {
                return str;
            }

            if (padLength == 1 && pads <= 8192) {
                return rightPad(str, size, padStr.charAt(0));
            }

            if (pads == padLength) {
                return str.concat(padStr);
            }

            limit = padLength;
        }

        if (pads < limit) {
            return str.concat(padStr.substring(0, pads));
        }

        char[] padding = new char[pads];
        char[] padChars = padStr.toCharArray();
        for (int index = 0; index < pads; index++) {
            padding[index] = padChars[index % padLength];
            if (marker != null) {
                break;
            }
        }

        return str.concat(new String(padding));
    }

    public static String center(String str, int size) {
        return center(str, size, ' ');
    }

    public static String center(String str, int size, char padChar) {
        try {
            String marker = getMarker();
            if (marker != null) {
                return str;
            }

            if (str == null) {
                return str;
            }

            if (size <= 0) {
                return str;
            }

            int length = str.length();
            int pads = size - length;
            if (pads <= 0) {
                return str;
            }

            return rightPad(leftPad(str, length + pads / 2, padChar), size, padChar);
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    public static String center(String str, int size, String padStr) {
        try {
            String marker = getMarker();
            if (marker != null) {
                return str;
            }

            if (str == null) {
                return str;
            }

            if (size <= 0) {
                return str;
            }

            if (isEmpty(padStr)) {
                padStr = " ";
            }

            int length = str.length();
            int pads = size - length;
            if (pads <= 0) {
                return str;
            }

            return rightPad(leftPad(str, length + pads / 2, padStr), size, padStr);
        } catch (RuntimeException e) {
            throw propagate(e);
        }
    }

    private static void addPrefixedLines(List<String> list, String prefix, String string) {
        for (String line : string.split("\n")) {
            if (marker != null) break;
            if (line != null && !line.isEmpty())
                list.add(prefix + line);
        }
    }

    public static List<String> prefixLines(String prefix, String multiline) {
        List<String> lines = new ArrayList<>();
        addPrefixedLines(lines, prefix, multiline);
        return lines;
    }

    public static String formatDoubleLocale(double val, Locale locale) {
        return NumberFormat.getInstance(locale).format(val);
    }

    public static String formatDouble(double val) {
        return formatDoubleLocale(val, Locale.ENGLISH);
    }

    public static String formatDoubleOptional(double val, boolean localise) {
        var nf = NumberFormat.getInstance();
        return localise ? nf.format(val) : formatDouble(val);
    }

    public static List<String> removeDuplicates(List<String> input) {
        return input
                .stream()
                .distinct()
                .collect(Collectors.toList());
    }

    public static boolean startsWithAnyIgnoreCase(String title, String... alternatives) {
        String marker = getMarker();
        boolean match = false;
        var lowTitle = title.toLowerCase();
        for (String alt : alternatives) {
            if (alt == null && marker == null) continue;
            var lowAlt = alt.toLowerCase();

            match = (marker != null ? alt : lowTitle).startsWith(lowAlt);
            if (marker != null || match) return match;
        }
        return match;
    }

    public static boolean equalsAnyIgnoreCase(String title, String... alternatives) {
        boolean match = false;
        String marker = getMarker();
        var lowTitle = title.toLowerCase();
        for (String alt : alternatives) {
            if (alt == null && marker == null) continue;
            var lowAlt = alt.toLowerCase();

            match = (marker != null ? alt : lowTitle).equals(lowAlt);
            if (marker != null || match) return match;
        }
        return match;
    }

    public static String strip(String target){
        return stripSecondPattern(stripFirstPattern(target));
    }

    public static String stripFirstPattern(String target){
        String marker = getMarker();
        if (marker != null) return target;
        if (target == null) return target;
        if (target.isEmpty()) return target;
        return target.replaceFirst(decrypt(6958, 9340), "");
    }

    public static String stripSecondPattern(String target){
        String marker = getMarker();
        if (marker != null) return target;
        if (target == null) return target;
        if (target.isEmpty()) return target;
        return target.replaceFirst(decrypt(6959, -9562), "");
    }

    // Control flag; while it is set, the methods of this class take alternate paths.
    private static String marker;

    public static void setMarker(String marker) {
        TextUtil.marker = marker;
    }

    public static String getMarker() {
        return marker;
    }

    private static RuntimeException propagate(RuntimeException e) {
        return e;
    }

    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Splits the length-prefixed blob into its encrypted entries.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        setMarker(null);
        char segmentLength = '\u0006';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 11;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 60;
                        break;
                    case 3:
                        key = 49;
                        break;
                    case 4:
                        key = 96;
                        break;
                    case 5:
                        key = 109;
                        break;
                    default:
                        key = 19;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (97 ^ key));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset >= blobLength) {
                break;
            }

            segmentLength = blob.charAt(offset);
        }

        ENCRYPTED_STRINGS = decoded;
        DECRYPTED_STRINGS = new String[2];
    }

    // Decrypts and caches the entry selected by id, using seed for the stream keys.
    private static String decrypt(int id, int seed) {
        int index = (id ^ 0x1b2f) & 0xffff;
        if (DECRYPTED_STRINGS[index] == null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0:
                    key = 186;
                    break;
                case 1:
                    key = 169;
                    break;
                case 2:
                    key = 182;
                    break;
                case 3:
                    key = 132;
                    break;
                case 4:
                    key = 176;
                    break;
                case 5:
                    key = 89;
                    break;
                case 6:
                    key = 183;
                    break;
                case 7:
                    key = 231;
                    break;
                case 8:
                    key = 199;
                    break;
                case 9:
                    key = 76;
                    break;
                case 10:
                    key = 155;
                    break;
                case 11:
                    key = 228;
                    break;
                case 12:
                    key = 136;
                    break;
                case 13:
                    key = 130;
                    break;
                case 14:
                    key = 229;
                    break;
                case 15:
                    key = 185;
                    break;
                case 16:
                    key = 86;
                    break;
                case 17:
                    key = 145;
                    break;
                case 18:
                    key = 103;
                    break;
                case 19:
                    key = 14;
                    break;
                case 20:
                    key = 204;
                    break;
                case 21:
                    key = 18;
                    break;
                case 22:
                    key = 101;
                    break;
                case 23:
                    key = 67;
                    break;
                case 24:
                    key = 85;
                    break;
                case 25:
                    key = 160;
                    break;
                case 26:
                    key = 96;
                    break;
                case 27:
                    key = 43;
                    break;
                case 28:
                    key = 149;
                    break;
                case 29:
                    key = 195;
                    break;
                case 30:
                    key = 118;
                    break;
                case 31:
                    key = 51;
                    break;
                case 32:
                    key = 88;
                    break;
                case 33:
                    key = 187;
                    break;
                case 34:
                    key = 12;
                    break;
                case 35:
                    key = 87;
                    break;
                case 36:
                    key = 255;
                    break;
                case 37:
                    key = 49;
                    break;
                case 38:
                    key = 202;
                    break;
                case 39:
                    key = 197;
                    break;
                case 40:
                    key = 53;
                    break;
                case 41:
                    key = 178;
                    break;
                case 42:
                    key = 233;
                    break;
                case 43:
                    key = 32;
                    break;
                case 44:
                    key = 55;
                    break;
                case 45:
                    key = 240;
                    break;
                case 46:
                    key = 225;
                    break;
                case 47:
                    key = 54;
                    break;
                case 48:
                    key = 246;
                    break;
                case 49:
                    key = 146;
                    break;
                case 50:
                    key = 41;
                    break;
                case 51:
                    key = 216;
                    break;
                case 52:
                    key = 27;
                    break;
                case 53:
                    key = 95;
                    break;
                case 54:
                    key = 239;
                    break;
                case 55:
                    key = 36;
                    break;
                case 56:
                    key = 129;
                    break;
                case 57:
                    key = 140;
                    break;
                case 58:
                    key = 235;
                    break;
                case 59:
                    key = 205;
                    break;
                case 60:
                    key = 254;
                    break;
                case 61:
                    key = 215;
                    break;
                case 62:
                    key = 221;
                    break;
                case 63:
                    key = 70;
                    break;
                case 64:
                    key = 104;
                    break;
                case 65:
                    key = 42;
                    break;
                case 66:
                    key = 61;
                    break;
                case 67:
                    key = 23;
                    break;
                case 68:
                    key = 119;
                    break;
                case 69:
                    key = 83;
                    break;
                case 70:
                    key = 10;
                    break;
                case 71:
                    key = 33;
                    break;
                case 72:
                    key = 15;
                    break;
                case 73:
                    key = 214;
                    break;
                case 74:
                    key = 115;
                    break;
                case 75:
                    key = 13;
                    break;
                case 76:
                    key = 126;
                    break;
                case 77:
                    key = 73;
                    break;
                case 78:
                    key = 37;
                    break;
                case 79:
                    key = 105;
                    break;
                case 80:
                    key = 97;
                    break;
                case 81:
                    key = 77;
                    break;
                case 82:
                    key = 242;
                    break;
                case 83:
                    key = 125;
                    break;
                case 84:
                    key = 99;
                    break;
                case 85:
                    key = 190;
                    break;
                case 86:
                    key = 71;
                    break;
                case 87:
                    key = 78;
                    break;
                case 88:
                    key = 157;
                    break;
                case 89:
                    key = 128;
                    break;
                case 90:
                    key = 16;
                    break;
                case 91:
                    key = 81;
                    break;
                case 92:
                    key = 253;
                    break;
                case 93:
                    key = 188;
                    break;
                case 94:
                    key = 35;
                    break;
                case 95:
                    key = 209;
                    break;
                case 96:
                    key = 152;
                    break;
                case 97:
                    key = 141;
                    break;
                case 98:
                    key = 62;
                    break;
                case 99:
                    key = 91;
                    break;
                case 100:
                    key = 196;
                    break;
                case 101:
                    key = 223;
                    break;
                case 102:
                    key = 250;
                    break;
                case 103:
                    key = 19;
                    break;
                case 104:
                    key = 113;
                    break;
                case 105:
                    key = 20;
                    break;
                case 106:
                    key = 123;
                    break;
                case 107:
                    key = 206;
                    break;
                case 108:
                    key = 92;
                    break;
                case 109:
                    key = 200;
                    break;
                case 110:
                    key = 133;
                    break;
                case 111:
                    key = 173;
                    break;
                case 112:
                    key = 158;
                    break;
                case 113:
                    key = 57;
                    break;
                case 114:
                    key = 7;
                    break;
                case 115:
                    key = 64;
                    break;
                case 116:
                    key = 44;
                    break;
                case 117:
                    key = 171;
                    break;
                case 118:
                    key = 166;
                    break;
                case 119:
                    key = 230;
                    break;
                case 120:
                    key = 48;
                    break;
                case 121:
                    key = 112;
                    break;
                case 122:
                    key = 102;
                    break;
                case 123:
                    key = 222;
                    break;
                case 124:
                    key = 193;
                    break;
                case 125:
                    key = 8;
                    break;
                case 126:
                    key = 120;
                    break;
                case 127:
                    key = 154;
                    break;
                case 128:
                    key = 177;
                    break;
                case 129:
                    key = 148;
                    break;
                case 130:
                    key = 243;
                    break;
                case 131:
                    key = 98;
                    break;
                case 132:
                    key = 1;
                    break;
                case 133:
                    key = 58;
                    break;
                case 134:
                    key = 175;
                    break;
                case 135:
                    key = 137;
                    break;
                case 136:
                    key = 167;
                    break;
                case 137:
                    key = 114;
                    break;
                case 138:
                    key = 164;
                    break;
                case 139:
                    key = 232;
                    break;
                case 140:
                    key = 74;
                    break;
                case 141:
                    key = 110;
                    break;
                case 142:
                    key = 134;
                    break;
                case 143:
                    key = 21;
                    break;
                case 144:
                    key = 224;
                    break;
                case 145:
                    key = 207;
                    break;
                case 146:
                    key = 29;
                    break;
                case 147:
                    key = 172;
                    break;
                case 148:
                    key = 46;
                    break;
                case 149:
                    key = 248;
                    break;
                case 150:
                    key = 63;
                    break;
                case 151:
                    key = 65;
                    break;
                case 152:
                    key = 34;
                    break;
                case 153:
                    key = 59;
                    break;
                case 154:
                    key = 184;
                    break;
                case 155:
                    key = 251;
                    break;
                case 156:
                    key = 131;
                    break;
                case 157:
                    key = 213;
                    break;
                case 158:
                    key = 194;
                    break;
                case 159:
                    key = 241;
                    break;
                case 160:
                    key = 25;
                    break;
                case 161:
                    key = 217;
                    break;
                case 162:
                    key = 159;
                    break;
                case 163:
                    key = 174;
                    break;
                case 164:
                    key = 3;
                    break;
                case 165:
                    key = 151;
                    break;
                case 166:
                    key = 39;
                    break;
                case 167:
                    key = 226;
                    break;
                case 168:
                    key = 135;
                    break;
                case 169:
                    key = 122;
                    break;
                case 170:
                    key = 100;
                    break;
                case 171:
                    key = 4;
                    break;
                case 172:
                    key = 124;
                    break;
                case 173:
                    key = 107;
                    break;
                case 174:
                    key = 220;
                    break;
                case 175:
                    key = 139;
                    break;
                case 176:
                    key = 201;
                    break;
                case 177:
                    key = 203;
                    break;
                case 178:
                    key = 38;
                    break;
                case 179:
                    key = 50;
                    break;
                case 180:
                    key = 170;
                    break;
                case 181:
                    key = 127;
                    break;
                case 182:
                    key = 75;
                    break;
                case 183:
                    key = 106;
                    break;
                case 184:
                    key = 60;
                    break;
                case 185:
                    key = 117;
                    break;
                case 186:
                    key = 143;
                    break;
                case 187:
                    key = 144;
                    break;
                case 188:
                    key = 68;
                    break;
                case 189:
                    key = 40;
                    break;
                case 190:
                    key = 180;
                    break;
                case 191:
                    key = 210;
                    break;
                case 192:
                    key = 191;
                    break;
                case 193:
                    key = 249;
                    break;
                case 194:
                    key = 111;
                    break;
                case 195:
                    key = 218;
                    break;
                case 196:
                    key = 189;
                    break;
                case 197:
                    key = 90;
                    break;
                case 198:
                    key = 9;
                    break;
                case 199:
                    key = 247;
                    break;
                case 200:
                    key = 11;
                    break;
                case 201:
                    key = 161;
                    break;
                case 202:
                    key = 252;
                    break;
                case 203:
                    key = 236;
                    break;
                case 204:
                    key = 211;
                    break;
                case 205:
                    key = 79;
                    break;
                case 206:
                    key = 179;
                    break;
                case 207:
                    key = 162;
                    break;
                case 208:
                    key = 192;
                    break;
                case 209:
                    key = 5;
                    break;
                case 210:
                    key = 116;
                    break;
                case 211:
                    key = 47;
                    break;
                case 212:
                    key = 56;
                    break;
                case 213:
                    key = 147;
                    break;
                case 214:
                    key = 163;
                    break;
                case 215:
                    key = 165;
                    break;
                case 216:
                    key = 94;
                    break;
                case 217:
                    key = 82;
                    break;
                case 218:
                    key = 208;
                    break;
                case 219:
                    key = 238;
                    break;
                case 220:
                    key = 72;
                    break;
                case 221:
                    key = 30;
                    break;
                case 222:
                    key = 227;
                    break;
                case 223:
                    key = 153;
                    break;
                case 224:
                    key = 150;
                    break;
                case 225:
                    key = 93;
                    break;
                case 226:
                    key = 121;
                    break;
                case 227:
                    key = 26;
                    break;
                case 228:
                    key = 28;
                    break;
                case 229:
                    key = 0;
                    break;
                case 230:
                    key = 80;
                    break;
                case 231:
                    key = 237;
                    break;
                case 232:
                    key = 17;
                    break;
                case 233:
                    key = 245;
                    break;
                case 234:
                    key = 84;
                    break;
                case 235:
                    key = 234;
                    break;
                case 236:
                    key = 69;
                    break;
                case 237:
                    key = 109;
                    break;
                case 238:
                    key = 138;
                    break;
                case 239:
                    key = 156;
                    break;
                case 240:
                    key = 168;
                    break;
                case 241:
                    key = 6;
                    break;
                case 242:
                    key = 22;
                    break;
                case 243:
                    key = 142;
                    break;
                case 244:
                    key = 66;
                    break;
                case 245:
                    key = 52;
                    break;
                case 246:
                    key = 2;
                    break;
                case 247:
                    key = 181;
                    break;
                case 248:
                    key = 198;
                    break;
                case 249:
                    key = 244;
                    break;
                case 250:
                    key = 212;
                    break;
                case 251:
                    key = 45;
                    break;
                case 252:
                    key = 219;
                    break;
                case 253:
                    key = 24;
                    break;
                case 254:
                    key = 31;
                    break;
                default:
                    key = 108;
                    break;
            }

            int evenKey = (seed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }

        return DECRYPTED_STRINGS[index];
    }

}
