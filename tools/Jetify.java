/*
 * Reads the jar named by the first argument entry by entry into a sibling file "<jar>.jetified"
 * and then moves that file over the jar. Entries ending in ".class" go through rewrite, and every
 * other entry is copied byte for byte. rewrite walks the class file's constant pool and changes
 * only its Utf8 strings, using the prefix pairs in MAP.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Rewrites a library jar built against the old Android support library to the androidx names that
 * the app's other libraries use (what Android's jetifier does in a Gradle build). Only the class
 * names in MAP are touched; everything outside the constant pool is copied as it is.
 * Usage: java tools/Jetify.java classes.jar
 */
public class Jetify {
    /**
     * Each pair is applied with String.replace to every Utf8 constant, so a match anywhere in a
     * string counts: "Landroid/support/v4/app/Fragment;" and
     * "android/support/v4/app/FragmentManager" both move to androidx/fragment/app. No replacement
     * contains "android/support/", so the order of the pairs does not change the result.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        Path jar = Paths.get(args[0]);
        // If reading or rewriting throws, the move below is never reached, so the input jar is
        // left unchanged.
        Path out = Paths.get(args[0] + ".jetified");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                // The new entry carries only the name, so the source entry's times, sizes and
                // compression method are not kept. ZipOutputStream uses its default method
                // instead.
                zo.putNextEntry(new ZipEntry(e.getName()));
                zo.write(e.getName().endsWith(".class") ? rewrite(bytes) : bytes);
                zo.closeEntry();
            }
        }
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the 4-byte magic, then the minor and major version numbers as one int.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of pool slots, because slot 0 is unused; that is
        // why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use a 2-byte length plus modified UTF-8, the same
                    // layout as CONSTANT_Utf8, so a changed length is re-encoded correctly. A
                    // result longer than 65535 encoded bytes makes writeUTF throw.
                    String s = in.readUTF();
                    for (String[] m : MAP) {
                        s = s.replace(m[0], m[1]);
                    }
                    out.writeUTF(s);
                    continue;
                // Long and Double constants hold 8 bytes and take two pool slots, so the next
                // index is skipped.
                case 5: case 6: size = 8; i++; break;
                // Integer, Float, the three member references, NameAndType, Dynamic and
                // InvokeDynamic each hold 4 bytes.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                // MethodHandle holds a 1-byte kind plus a 2-byte index.
                case 15: size = 3; break;
                // The remaining tags (Class, String, MethodType, Module, Package) hold one 2-byte
                // index.
                default: size = 2;
            }
            byte[] rest = new byte[size];
            in.readFully(rest);
            out.write(rest);
        }
        // Everything after the pool refers to constants by index, not by byte offset, so it stays
        // valid even though Utf8 lengths changed.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
