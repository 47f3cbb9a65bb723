/*
 * Rewrites, in place, every .class file under each folder passed as an argument, so that type
 * references to the support-library packages in MAP point to their androidx counterparts. main
 * builds one ASM Remapper over MAP. It walks each folder and streams each class through
 * ClassReader, then ClassRemapper, then ClassWriter, and writes the bytes back to the same path.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (run by android-res.sh): rewrites the old support-library references of libraries
 * that were never moved to androidx (material-dialogs 0.9, materialprogressbar 1.4) to their
 * androidx classes, as Android's jetifier does. Args: the class folders to rewrite in place.
 */
public class Jetify {
    /**
     * Entries are tried in order and the first matching prefix wins, so the three
     * RecyclerView-family names must stay ahead of the general v7/widget prefix. For example
     * "android/support/v7/widget/RecyclerView$Adapter" becomes
     * "androidx/recyclerview/widget/RecyclerView$Adapter", not an appcompat name.
     */
    static final String[][] MAP = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/util/", "androidx/collection/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"}};

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) {
                        // Only the matched prefix is replaced; the rest of the name, inner-class
                        // suffix included, is kept as is.
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        for (String dir : args) {
            // Arguments that are not existing directories are skipped without any message.
            if (!Files.isDirectory(Paths.get(dir))) {
                continue;
            }
            List<Path> classes;
            // The file list is collected before any file is rewritten, and the walk stream is
            // closed by try-with-resources.
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
                // Overwrites the original file; a second run changes nothing, since no mapped name
                // starts with an android/support prefix any more.
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
