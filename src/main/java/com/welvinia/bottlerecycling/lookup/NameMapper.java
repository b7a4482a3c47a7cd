/*
 * Translates class names, method names and member names into replacement names held in a
 * digest-keyed table, and returns the input unchanged whenever the lookup is off, finds nothing or
 * throws. Each public entry point builds a lookup key from slash-separated internal names joined
 * by separator. lookupByDigest then hashes that key with digest, looks the hash up as a BigInteger
 * in digestNames, and passes any hit through scrambleName, which XORs it with a second hash of the
 * key plus salt. Method and member lookups that miss on the owner class retry on each supertype
 * from getHierarchy, in the order collectHierarchy records them. Results, misses and supertype
 * lists are cached in static maps shared by all callers, and loadEntries can fill a map from
 * packed strings that decodeString unpacks and putDecodedEntry parses.
 */
package com.welvinia.bottlerecycling.lookup;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("rawtypes")
public class NameMapper {
    private static int sequence;
    /**
     * Appended to the key before the second hash in scrambleName, so the XOR stream depends on
     * both the key and this value.
     */
    private static String salt;
    /**
     * Encoding used to turn keys into bytes before either hash.
     */
    private static String charset;
    /**
     * Hash used for every lookup; while it is null, mapName, mapMethodName and mapMemberName
     * return their input before reading any other field.
     */
    private static MessageDigest digest;

    /**
     * Maps a signed BigInteger built from a key's hash to the stored name that scrambleName then
     * transforms.
     */
    private static ConcurrentHashMap digestNames;
    /**
     * Optional override for how a parameter class is written in a method key; classKey falls back
     * to the internal name when a class has no entry.
     */
    private static ConcurrentHashMap classNames;

    private static final boolean enabled = false;
    /**
     * Joins the owner, name and parameter parts of a method or member key; mapName appends it
     * after a class name.
     */
    private static String separator;
    /**
     * Maps an unhashed lookup key to its final result, or to the literal "" when the key had no
     * entry, so repeated misses skip hashing too.
     */
    private static ConcurrentHashMap resolvedCache;
    /**
     * Maps a class name to the ancestor list that collectHierarchy builds the first time that
     * class is seen.
     */
    private static ConcurrentHashMap hierarchyCache;

    /**
     * Packed source text per slot; decodeString reads a slot and stores its unpacked form at the
     * same index in decodedStrings.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    /**
     * The table holds the 14 slots that loadEntries reads. Its hidden entries are not in this
     * source, so the slots stay empty and digest stays null.
     */
    static {
        encodedStrings = new String[14];
        decodedStrings = new String[14];
    }

    /**
     * Unpacks fourteen packed strings and adds all their name/key pairs to map. The index
     * arguments differ from 0x1051 only in their low four bits, so decodeString's XOR sends them
     * to slots 0 through 13, one slot each: 4177 goes to slot 0, 4176 to slot 1 and 4189 to slot
     * 12.
     */
    private static void loadEntries(ConcurrentHashMap map) {
        putDecodedEntry(map, decodeString(4182, 11094));
        putDecodedEntry(map, decodeString(4188, -9222));
        putDecodedEntry(map, decodeString(4186, 2912));
        putDecodedEntry(map, decodeString(4177, 7353));
        putDecodedEntry(map, decodeString(4184, 368));
        putDecodedEntry(map, decodeString(4183, -11335));
        putDecodedEntry(map, decodeString(4181, 7647));
        putDecodedEntry(map, decodeString(4176, 8837));
        putDecodedEntry(map, decodeString(4185, -13342));
        putDecodedEntry(map, decodeString(4187, 8699));
        putDecodedEntry(map, decodeString(4180, 840));
        putDecodedEntry(map, decodeString(4178, 9152));
        putDecodedEntry(map, decodeString(4179, -306));
        putDecodedEntry(map, decodeString(4189, 27574));
    }

    private static void loadSecondEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadThirdEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadFourthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadFifthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadSixthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadSeventhEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadEighthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadNinthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadTenthEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void loadEleventhEntries(ConcurrentHashMap map) {
        // No-op
    }

    private static void putDecodedEntry(ConcurrentHashMap map, String encoded) {
        int length = encoded.length();
        int pos = 0;
        do {
            // The char value itself is the count, so a name or key can be up to 65535 chars long.
            char nameLength = encoded.charAt(pos++);
            String name = encoded.substring(pos, pos + nameLength);
            pos += name.length();
            char keyLength = encoded.charAt(pos++);
            String keyText = encoded.substring(pos, pos + keyLength);
            pos += keyText.length();
            // BigInteger accepts a leading minus in the key text, which matches the signed values
            // lookupByDigest builds from hash bytes.
            map.put(new BigInteger(keyText, 36), name);
        } while (pos < length);
    }

    /**
     * Maps a class name given in dotted, slashed or descriptor form, and returns it in the same
     * form. For [Ljava.lang.String; dims is 1, the L and ; are stripped, dots become slashes, and
     * java/lang/String plus separator is looked up. A hit is turned back to dots and rewrapped as
     * [L...;. Any exception, including one from an empty or null name, returns name unchanged.
     */
    public static String mapName(String name) {
        if (digest == null) {
            return name;
        } else {
            try {
                int dims = name.lastIndexOf("[") + 1;
                String core = name.substring(dims);
                // A one-char core after brackets is a primitive array such as [[I, which this
                // method returns without a lookup.
                if (dims > 0 && core.length() == 1) {
                    return name;
                } else {
                    boolean isObject = false;
                    // Only a core wrapped in both L and ; is treated as an object descriptor; a
                    // name such as Lfoo, with no trailing semicolon, is looked up as it stands.
                    if (core.charAt(0) == 'L' && core.charAt(core.length() - 1) == ';') {
                        isObject = true;
                        core = core.substring(1, core.length() - 1);
                    }

                    // Lookup keys always use '/', so dotted input is converted here and the result
                    // is converted back.
                    boolean hasDot = core.indexOf('.') > -1;
                    if (hasDot) {
                        core = core.replace('.', '/');
                    }

                    // Class keys end with separator; mapped is the table name after scrambleName,
                    // or null when the key has no entry.
                    String mapped = lookupByDigest(core + separator);
                    if (mapped == null) {
                        return name;
                    } else {
                        if (hasDot) {
                            mapped = mapped.replace('/', '.');
                        }

                        // Rebuilds the outer shape: one [ per dimension, then L and ; only if they
                        // were stripped.
                        StringBuilder builder = new StringBuilder();

                        for (int d = 0; d < dims; ++d) {
                            builder.append('[');
                        }

                        if (isObject) {
                            builder.append('L');
                        }

                        builder.append(mapped);
                        if (isObject) {
                            builder.append(';');
                        }

                        return builder.toString();
                    }
                }
            } catch (Throwable ignored) {
                return name;
            }
        }
    }

    /**
     * Maps a method name given its declaring class and parameter types. The key is the owner's
     * internal name, separator, name, separator, then each parameter's classKey followed by
     * separator. For owner com.x.Foo, name run and one String parameter it is com/x/Foo + sep +
     * run + sep + java/lang/String + sep. A null or empty params array gives just owner + sep +
     * name + sep. If the owner itself misses, each supertype is tried with the same descriptor.
     */
    public static String mapMethodName(String name, Class owner, Class[] params) {
        if (digest == null) {
            return name;
        } else if (owner == null) {
            return name;
        } else {
            try {
                String ownerName = owner.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder();
                builder.append(separator);
                builder.append(name);
                builder.append(separator);
                if (params != null && params.length > 0) {
                    for (int idx = 0; idx < params.length; ++idx) {
                        builder.append(classKey(params[idx]));
                        builder.append(separator);
                    }
                }

                String descriptor = builder.toString();
                String direct = lookupByDigest(ownerName + descriptor);
                if (direct != null) {
                    return direct;
                } else {
                    // The descriptor has no owner part, so resolveInHierarchy can put each
                    // ancestor's name in front of it.
                    String found = resolveInHierarchy(owner, descriptor);
                    return found == null ? name : found;
                }
            } catch (Throwable ignored) {
                return name;
            }
        }
    }

    /**
     * Works like mapMethodName, but the key ends right after the name with no trailing separator.
     * A method key for the same owner and name always has at least one more separator at the end,
     * so the two kinds of key never match.
     */
    public static String mapMemberName(Class owner, String name) {
        if (digest == null) {
            return name;
        } else if (owner == null) {
            return name;
        } else {
            try {
                String ownerName = owner.getName().replace('.', '/');
                StringBuilder builder = new StringBuilder();
                builder.append(separator);
                builder.append(name);
                String suffix = builder.toString();
                String direct = lookupByDigest(ownerName + suffix);
                if (direct != null) {
                    return direct;
                } else {
                    String found = resolveInHierarchy(owner, suffix);
                    return found == null ? name : found;
                }
            } catch (Throwable ignored) {
                return name;
            }
        }
    }

    /**
     * Returns the scrambled table name for a full key, or null. The cache is checked first. On a
     * miss the key is hashed in charset, the hash is read as a BigInteger, and that value is
     * looked up in digestNames. Both hits and misses are stored, so a later call with the same key
     * is answered from resolvedCache.
     */
    private static String lookupByDigest(String name) {
        String result = (String) resolvedCache.get(name);
        if (result == null && result != "") {
            // digest is shared static state, so it is reset before each use to drop any bytes left
            // over from an earlier call.
            digest.reset();

            try {
                // An unsupported charset is swallowed here, so the hash is then taken over no
                // bytes for this key.
                digest.update(name.getBytes(charset));
            } catch (UnsupportedEncodingException ignored) {
            }

            byte[] hash = digest.digest();
            // BigInteger(byte[]) reads the bytes as big-endian two's complement, so a hash whose
            // first byte is 0x80 or above gives a negative key.
            result = (String) digestNames.get(new BigInteger(hash));
            if (result != null) {
                result = scrambleName(name, result);
                resolvedCache.put(name, result);
            } else {
                // The literal "" marks a known miss. The identity test below matches it because
                // both sides are the same interned literal, and it turns the marker back into
                // null.
                resolvedCache.put(name, "");
            }
        }

        return result == "" ? null : result;
    }

    /**
     * XORs each char of mapped with bytes of the hash of name + salt, cycling through the hash.
     * With an n-byte hash, char i uses byte i mod n; for n = 16, char 17 uses byte 1. The two
     * branches pick the same byte whenever i is below n. It resets and reuses the shared digest,
     * which works here because lookupByDigest has already read its own hash before calling this.
     */
    private static String scrambleName(String name, String mapped) {
        digest.reset();
        byte[] bs = null;

        try {
            bs = (name + salt).getBytes(charset);
        } catch (UnsupportedEncodingException ignored) {
        }

        digest.update(bs);
        byte[] bs1 = digest.digest();
        char[] cs = mapped.toCharArray();
        StringBuilder builder = new StringBuilder(cs.length);

        for (int idx = 0; idx < cs.length; ++idx) {
            char ch = cs[idx];
            byte keyByte;
            if (idx < bs1.length - 1) {
                keyByte = bs1[idx];
            } else {
                keyByte = bs1[idx % bs1.length];
            }

            // Casting a negative byte to char sign-extends it: byte -1 becomes 0xFFFF, so 'a'
            // (0x61) becomes 0xFF9E, and the char's high bits change as well.
            builder.append((char) (ch ^ (char) keyByte));
        }

        return builder.toString();
    }

    /**
     * Tries ancestor + suffix for each supertype in getHierarchy order and returns the first hit,
     * or null if none match. The owner itself is not in the list, so callers try it first.
     */
    private static String resolveInHierarchy(Class owner, String suffix) {
        ArrayList list = getHierarchy(owner);
        int size = list.size();

        for (int idx = 0; idx < size; ++idx) {
            String ancestor = (String) list.get(idx);
            String found = lookupByDigest(ancestor + suffix);
            if (found != null) {
                return found;
            }
        }

        return null;
    }

    /**
     * For a parameter type, uses the classNames entry if there is one, otherwise the internal
     * name. Arrays keep descriptor form, so String[] becomes [Ljava/lang/String; and int stays
     * int.
     */
    private static String classKey(Class type) {
        return classNames.containsKey(type) ? (String) classNames.get(type) : type.getName().replace('.', '/');
    }

    /**
     * Returns the cached ancestor list for a class name, or builds and caches it. The stored list
     * is handed to every later caller, so it must not be changed after it is stored.
     */
    private static ArrayList getHierarchy(Class type) {
        String name = type.getName();
        ArrayList list = (ArrayList) hierarchyCache.get(name);
        if (list != null) {
            return list;
        } else {
            list = new ArrayList();
            collectHierarchy(type, list, new ConcurrentHashMap());
            hierarchyCache.put(name, list);
            return list;
        }
    }

    /**
     * Adds ancestors depth-first: the superclass and all of its ancestors come before the type's
     * own interfaces. For C extends B implements I, with B extending Object, the list is B,
     * java/lang/Object, I. visited keeps an interface that is reached along two paths from being
     * listed or walked twice.
     */
    private static void collectHierarchy(Class type, ArrayList list, ConcurrentHashMap visited) {
        Class superclass = type.getSuperclass();
        // The null check comes first because ConcurrentHashMap rejects null keys, and
        // getSuperclass returns null for Object and for interfaces.
        if (superclass != null && !visited.containsKey(superclass)) {
            list.add(internalName(superclass));
            visited.put(superclass, superclass);
            collectHierarchy(superclass, list, visited);
        }

        Class[] interfaces = type.getInterfaces();

        for (int idx = 0; idx < interfaces.length; ++idx) {
            Class iface = interfaces[idx];
            if (!visited.containsKey(iface)) {
                list.add(internalName(iface));
                visited.put(iface, iface);
                collectHierarchy(iface, list, visited);
            }
        }
    }

    private static String internalName(Class type) {
        return type.getName().replace('.', '/');
    }

    /**
     * Unpacks slot (index ^ 0x1051) & 0xffff of encodedStrings, interns the result in
     * decodedStrings, and returns the cached string on later calls. The first char picks a base
     * key. The low and high bytes of seed, each minus that base mod 256, start two keys. Chars at
     * even and odd positions are XORed with their own key, and that key rolls after each char.
     */
    private static String decodeString(int index, int seed) {
        // 4182 is 0x1056, and 0x1056 ^ 0x1051 = 7, so that call reads slot 7.
        int slot = (index ^ 0x1051) & 0x0000ffff;
        if (decodedStrings[slot] == null) {
            char[] cs = encodedStrings[slot].toCharArray();
            int key;
            // Only the low byte of the first char selects the case. The 255 listed cases cover
            // 0x00 to 0xfe, so default is reached only for 0xff.
            switch (cs[0] & 0x000000ff) {
                case 0x00:
                    key = 0x00000036;
                    break;
                case 0x01:
                    key = 0x000000d7;
                    break;
                case 0x02:
                    key = 0x000000db;
                    break;
                case 0x03:
                    key = 0x000000be;
                    break;
                case 0x04:
                    key = 0x000000e9;
                    break;
                case 0x05:
                    key = 0x00000039;
                    break;
                case 0x06:
                    key = 0x0000005e;
                    break;
                case 0x07:
                    key = 0x00000040;
                    break;
                case 0x08:
                    key = 0x000000ad;
                    break;
                case 0x09:
                    key = 0x0000008e;
                    break;
                case 0x0a:
                    key = 0x000000d4;
                    break;
                case 0x0b:
                    key = 0x0000003e;
                    break;
                case 0x0c:
                    key = 0x000000d1;
                    break;
                case 0x0d:
                    key = 0x000000ec;
                    break;
                case 0x0e:
                    key = 0x00000046;
                    break;
                case 0x0f:
                    key = 0x0000004c;
                    break;
                case 0x10:
                    key = 0x0000004f;
                    break;
                case 0x11:
                    key = 0x0000000e;
                    break;
                case 0x12:
                    key = 0x000000a4;
                    break;
                case 0x13:
                    key = 0x0000008a;
                    break;
                case 0x14:
                    key = 0x00000085;
                    break;
                case 0x15:
                    key = 0x0000009e;
                    break;
                case 0x16:
                    key = 0x0000006d;
                    break;
                case 0x17:
                    key = 0x000000ca;
                    break;
                case 0x18:
                    key = 0x00000047;
                    break;
                case 0x19:
                    key = 0x000000c0;
                    break;
                case 0x1a:
                    key = 0x000000f6;
                    break;
                case 0x1b:
                    key = 0x0000001b;
                    break;
                case 0x1c:
                    key = 0x00000004;
                    break;
                case 0x1d:
                    key = 0x00000078;
                    break;
                case 0x1e:
                    key = 0x00000065;
                    break;
                case 0x1f:
                    key = 0x0000008f;
                    break;
                case 0x20:
                    key = 0x00000043;
                    break;
                case 0x21:
                    key = 0x0000005a;
                    break;
                case 0x22:
                    key = 0x000000a3;
                    break;
                case 0x23:
                    key = 0x0000004e;
                    break;
                case 0x24:
                    key = 0x000000c1;
                    break;
                case 0x25:
                    key = 0x00000001;
                    break;
                case 0x26:
                    key = 0x00000029;
                    break;
                case 0x27:
                    key = 0x000000eb;
                    break;
                case 0x28:
                    key = 0x0000003c;
                    break;
                case 0x29:
                    key = 0x00000097;
                    break;
                case 0x2a:
                    key = 0x000000ce;
                    break;
                case 0x2b:
                    key = 0x000000c4;
                    break;
                case 0x2c:
                    key = 0x00000061;
                    break;
                case 0x2d:
                    key = 0x0000004b;
                    break;
                case 0x2e:
                    key = 0x000000ba;
                    break;
                case 0x2f:
                    key = 0x000000a5;
                    break;
                case 0x30:
                    key = 0x000000ff;
                    break;
                case 0x31:
                    key = 0x00000058;
                    break;
                case 0x32:
                    key = 0x000000f9;
                    break;
                case 0x33:
                    key = 0x0000003a;
                    break;
                case 0x34:
                    key = 0x0000001f;
                    break;
                case 0x35:
                    key = 0x000000d9;
                    break;
                case 0x36:
                    key = 0x0000009f;
                    break;
                case 0x37:
                    key = 0x000000f5;
                    break;
                case 0x38:
                    key = 0x00000057;
                    break;
                case 0x39:
                    key = 0x00000034;
                    break;
                case 0x3a:
                    key = 0x000000c9;
                    break;
                case 0x3b:
                    key = 0x000000c6;
                    break;
                case 0x3c:
                    key = 0x000000f7;
                    break;
                case 0x3d:
                    key = 0x0000000c;
                    break;
                case 0x3e:
                    key = 0x000000b2;
                    break;
                case 0x3f:
                    key = 0x0000003b;
                    break;
                case 0x40:
                    key = 0x0000001d;
                    break;
                case 0x41:
                    key = 0x000000d6;
                    break;
                case 0x42:
                    key = 0x000000f2;
                    break;
                case 0x43:
                    key = 0x0000002d;
                    break;
                case 0x44:
                    key = 0x0000008d;
                    break;
                case 0x45:
                    key = 0x000000ab;
                    break;
                case 0x46:
                    key = 0x000000aa;
                    break;
                case 0x47:
                    key = 0x00000062;
                    break;
                case 0x48:
                    key = 0x00000077;
                    break;
                case 0x49:
                    key = 0x0000004a;
                    break;
                case 0x4a:
                    key = 0x00000048;
                    break;
                case 0x4b:
                    key = 0x00000031;
                    break;
                case 0x4c:
                    key = 0x0000006c;
                    break;
                case 0x4d:
                    key = 0x0000002c;
                    break;
                case 0x4e:
                    key = 0x000000b4;
                    break;
                case 0x4f:
                    key = 0x000000a6;
                    break;
                case 0x50:
                    key = 0x00000084;
                    break;
                case 0x51:
                    key = 0x0000006f;
                    break;
                case 0x52:
                    key = 0x00000002;
                    break;
                case 0x53:
                    key = 0x0000005f;
                    break;
                case 0x54:
                    key = 0x00000091;
                    break;
                case 0x55:
                    key = 0x000000df;
                    break;
                case 0x56:
                    key = 0x0000008b;
                    break;
                case 0x57:
                    key = 0x000000dd;
                    break;
                case 0x58:
                    key = 0x0000001a;
                    break;
                case 0x59:
                    key = 0x000000e7;
                    break;
                case 0x5a:
                    key = 0x000000a1;
                    break;
                case 0x5b:
                    key = 0x0000005c;
                    break;
                case 0x5c:
                    key = 0x000000bf;
                    break;
                case 0x5d:
                    key = 0x00000025;
                    break;
                case 0x5e:
                    key = 0x00000055;
                    break;
                case 0x5f:
                    key = 0x000000b9;
                    break;
                case 0x60:
                    key = 0x00000016;
                    break;
                case 0x61:
                    key = 0x00000011;
                    break;
                case 0x62:
                    key = 0x0000009c;
                    break;
                case 0x63:
                    key = 0x000000cc;
                    break;
                case 0x64:
                    key = 0x00000054;
                    break;
                case 0x65:
                    key = 0x000000c5;
                    break;
                case 0x66:
                    key = 0x00000094;
                    break;
                case 0x67:
                    key = 0x000000f1;
                    break;
                case 0x68:
                    key = 0x000000f4;
                    break;
                case 0x69:
                    key = 0x00000013;
                    break;
                case 0x6a:
                    key = 0x00000096;
                    break;
                case 0x6b:
                    key = 0x00000003;
                    break;
                case 0x6c:
                    key = 0x00000012;
                    break;
                case 0x6d:
                    key = 0x000000e6;
                    break;
                case 0x6e:
                    key = 0x000000de;
                    break;
                case 0x6f:
                    key = 0x0000007d;
                    break;
                case 0x70:
                    key = 0x00000074;
                    break;
                case 0x71:
                    key = 0x00000022;
                    break;
                case 0x72:
                    key = 0x00000063;
                    break;
                case 0x73:
                    key = 0x000000bd;
                    break;
                case 0x74:
                    key = 0x000000cd;
                    break;
                case 0x75:
                    key = 0x000000d5;
                    break;
                case 0x76:
                    key = 0x000000ee;
                    break;
                case 0x77:
                    key = 0x00000028;
                    break;
                case 0x78:
                    key = 0x0000002a;
                    break;
                case 0x79:
                    key = 0x000000c8;
                    break;
                case 0x7a:
                    key = 0x00000045;
                    break;
                case 0x7b:
                    key = 0x00000021;
                    break;
                case 0x7c:
                    key = 0x0000001e;
                    break;
                case 0x7d:
                    key = 0x00000049;
                    break;
                case 0x7e:
                    key = 0x00000060;
                    break;
                case 0x7f:
                    key = 0x000000c2;
                    break;
                case 0x80:
                    key = 0x00000017;
                    break;
                case 0x81:
                    key = 0x0000002b;
                    break;
                case 0x82:
                    key = 0x00000053;
                    break;
                case 0x83:
                    key = 0x0000006b;
                    break;
                case 0x84:
                    key = 0x0000007a;
                    break;
                case 0x85:
                    key = 0x00000030;
                    break;
                case 0x86:
                    key = 0x00000080;
                    break;
                case 0x87:
                    key = 0x000000d8;
                    break;
                case 0x88:
                    key = 0x000000a0;
                    break;
                case 0x89:
                    key = 0x00000072;
                    break;
                case 0x8a:
                    key = 0x0000002e;
                    break;
                case 0x8b:
                    key = 0x000000fd;
                    break;
                case 0x8c:
                    key = 0x000000e3;
                    break;
                case 0x8d:
                    key = 0x000000ea;
                    break;
                case 0x8e:
                    key = 0x000000b5;
                    break;
                case 0x8f:
                    key = 0x00000076;
                    break;
                case 0x90:
                    key = 0x0000005b;
                    break;
                case 0x91:
                    key = 0x00000087;
                    break;
                case 0x92:
                    key = 0x00000005;
                    break;
                case 0x93:
                    key = 0x000000ae;
                    break;
                case 0x94:
                    key = 0x00000088;
                    break;
                case 0x95:
                    key = 0x0000004d;
                    break;
                case 0x96:
                    key = 0x00000018;
                    break;
                case 0x97:
                    key = 0x0000007c;
                    break;
                case 0x98:
                    key = 0x000000e2;
                    break;
                case 0x99:
                    key = 0x00000052;
                    break;
                case 0x9a:
                    key = 0x0000007f;
                    break;
                case 0x9b:
                    key = 0x00000006;
                    break;
                case 0x9c:
                    key = 0x0000007b;
                    break;
                case 0x9d:
                    key = 0x0000000d;
                    break;
                case 0x9e:
                    key = 0x0000000f;
                    break;
                case 0x9f:
                    key = 0x00000099;
                    break;
                case 0xa0:
                    key = 0x00000041;
                    break;
                case 0xa1:
                    key = 0x000000ef;
                    break;
                case 0xa2:
                    key = 0x00000038;
                    break;
                case 0xa3:
                    key = 0x000000fe;
                    break;
                case 0xa4:
                    key = 0x000000cb;
                    break;
                case 0xa5:
                    key = 0x00000056;
                    break;
                case 0xa6:
                    key = 0x000000e8;
                    break;
                case 0xa7:
                    key = 0x00000019;
                    break;
                case 0xa8:
                    key = 0x000000a9;
                    break;
                case 0xa9:
                    key = 0x00000070;
                    break;
                case 0xaa:
                    key = 0x00000010;
                    break;
                case 0xab:
                    key = 0x00000024;
                    break;
                case 0xac:
                    key = 0x00000015;
                    break;
                case 0xad:
                    key = 0x000000d0;
                    break;
                case 0xae:
                    key = 0x000000a7;
                    break;
                case 0xaf:
                    key = 0x000000ed;
                    break;
                case 0xb0:
                    key = 0x00000007;
                    break;
                case 0xb1:
                    key = 0x000000b8;
                    break;
                case 0xb2:
                    key = 0x0000005d;
                    break;
                case 0xb3:
                    key = 0x000000e1;
                    break;
                case 0xb4:
                    key = 0x00000027;
                    break;
                case 0xb5:
                    key = 0x0000002f;
                    break;
                case 0xb6:
                    key = 0x000000af;
                    break;
                case 0xb7:
                    key = 0x00000026;
                    break;
                case 0xb8:
                    key = 0x00000071;
                    break;
                case 0xb9:
                    key = 0x00000032;
                    break;
                case 0xba:
                    key = 0x0000009b;
                    break;
                case 0xbb:
                    key = 0x00000082;
                    break;
                case 0xbc:
                    key = 0x00000000;
                    break;
                case 0xbd:
                    key = 0x00000037;
                    break;
                case 0xbe:
                    key = 0x0000007e;
                    break;
                case 0xbf:
                    key = 0x00000059;
                    break;
                case 0xc0:
                    key = 0x00000069;
                    break;
                case 0xc1:
                    key = 0x00000073;
                    break;
                case 0xc2:
                    key = 0x00000089;
                    break;
                case 0xc3:
                    key = 0x000000bb;
                    break;
                case 0xc4:
                    key = 0x00000066;
                    break;
                case 0xc5:
                    key = 0x00000050;
                    break;
                case 0xc6:
                    key = 0x00000092;
                    break;
                case 0xc7:
                    key = 0x00000033;
                    break;
                case 0xc8:
                    key = 0x00000009;
                    break;
                case 0xc9:
                    key = 0x00000095;
                    break;
                case 0xca:
                    key = 0x000000f0;
                    break;
                case 0xcb:
                    key = 0x000000b1;
                    break;
                case 0xcc:
                    key = 0x000000fc;
                    break;
                case 0xcd:
                    key = 0x000000b0;
                    break;
                case 0xce:
                    key = 0x000000cf;
                    break;
                case 0xcf:
                    key = 0x000000da;
                    break;
                case 0xd0:
                    key = 0x000000ac;
                    break;
                case 0xd1:
                    key = 0x00000083;
                    break;
                case 0xd2:
                    key = 0x000000c7;
                    break;
                case 0xd3:
                    key = 0x00000020;
                    break;
                case 0xd4:
                    key = 0x00000079;
                    break;
                case 0xd5:
                    key = 0x000000e4;
                    break;
                case 0xd6:
                    key = 0x0000000a;
                    break;
                case 0xd7:
                    key = 0x000000d2;
                    break;
                case 0xd8:
                    key = 0x00000067;
                    break;
                case 0xd9:
                    key = 0x00000042;
                    break;
                case 0xda:
                    key = 0x0000009a;
                    break;
                case 0xdb:
                    key = 0x00000014;
                    break;
                case 0xdc:
                    key = 0x000000f8;
                    break;
                case 0xdd:
                    key = 0x00000075;
                    break;
                case 0xde:
                    key = 0x00000023;
                    break;
                case 0xdf:
                    key = 0x000000e0;
                    break;
                case 0xe0:
                    key = 0x00000035;
                    break;
                case 0xe1:
                    key = 0x00000008;
                    break;
                case 0xe2:
                    key = 0x00000064;
                    break;
                case 0xe3:
                    key = 0x0000006a;
                    break;
                case 0xe4:
                    key = 0x0000003d;
                    break;
                case 0xe5:
                    key = 0x000000a2;
                    break;
                case 0xe6:
                    key = 0x0000001c;
                    break;
                case 0xe7:
                    key = 0x000000c3;
                    break;
                case 0xe8:
                    key = 0x000000fb;
                    break;
                case 0xe9:
                    key = 0x0000009d;
                    break;
                case 0xea:
                    key = 0x00000093;
                    break;
                case 0xeb:
                    key = 0x0000000b;
                    break;
                case 0xec:
                    key = 0x000000b7;
                    break;
                case 0xed:
                    key = 0x000000d3;
                    break;
                case 0xee:
                    key = 0x00000051;
                    break;
                case 0xef:
                    key = 0x000000dc;
                    break;
                case 0xf0:
                    key = 0x00000086;
                    break;
                case 0xf1:
                    key = 0x0000003f;
                    break;
                case 0xf2:
                    key = 0x00000068;
                    break;
                case 0xf3:
                    key = 0x000000e5;
                    break;
                case 0xf4:
                    key = 0x0000008c;
                    break;
                case 0xf5:
                    key = 0x000000f3;
                    break;
                case 0xf6:
                    key = 0x0000006e;
                    break;
                case 0xf7:
                    key = 0x00000044;
                    break;
                case 0xf8:
                    key = 0x00000090;
                    break;
                case 0xf9:
                    key = 0x00000081;
                    break;
                case 0xfa:
                    key = 0x000000fa;
                    break;
                case 0xfb:
                    key = 0x000000a8;
                    break;
                case 0xfc:
                    key = 0x000000b3;
                    break;
                case 0xfd:
                    key = 0x000000bc;
                    break;
                case 0xfe:
                    key = 0x000000b6;
                    break;
                default:
                    key = 0x00000098;
                    break;
            }
            int baseKey = key;
            // Masking before shifting makes negative seeds work: -9222 & 0xffff is 0xDBFA. That
            // gives low byte 250 for evenKey and high byte 219 for oddKey, and each is then
            // reduced by baseKey.
            int evenKey = (seed & 0x000000ff) - baseKey;
            // Adding 256 keeps each key in 0..255. With low byte 112 and base 0x36 (54), evenKey
            // is 58; with high byte 1, oddKey would be 1 - 54 + 256 = 203.
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & 0x0000ffff) >>> 8) - baseKey;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int idx = 0; idx < cs.length; ++idx) {
                int parity = idx % 2;
                int pos = idx;
                char ch = cs[pos];
                if (parity == 0) {
                    cs[pos] = (char) (ch ^ evenKey);
                    // The next key is the old key rotated right by 3 within 8 bits, XORed with the
                    // char just decoded, because cs[idx] was overwritten on the line above. For
                    // example, 58 rotates to 71 before the XOR, so each key depends on every
                    // earlier char of its parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5)
                            ^ cs[idx]) & 0x000000ff;
                } else {
                    cs[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5)
                            ^ cs[idx]) & 0x000000ff;
                }
            }

            // Interning makes the result the same object as any equal string literal, and storing
            // it means the slot is not unpacked again.
            decodedStrings[slot] = new String(cs).intern();
        }

        return decodedStrings[slot];
    }
}
