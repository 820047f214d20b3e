import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Recomputes the stack map frames of a jar's classes, which Java 7+ class files must carry for the
 * JVM's verifier: Frames in.jar out.jar android.jar (the types the classes name are read from both jars).
 */
public class Frames {
    public static void main(String[] args) throws IOException {
        ClassLoader types = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL(), new File(args[2]).toURI().toURL()}, null);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                        @Override
                        protected ClassLoader getClassLoader() {
                            return types;
                        }
                    };
                    new ClassReader(bytes).accept(writer, 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}
