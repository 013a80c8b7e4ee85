// Build step (process-classes), run as `java -cp asm.jar tools/ArouterRegister.java target/classes`.
// Does what ARouter's Gradle plugin does on a phone build: it adds a
// LogisticsCenter.register("<table class>") call for every route root, provider and interceptor
// table found under com/alibaba/android/arouter/routes to LogisticsCenter.loadRouterMap(), so that
// ARouter.init finds the routes without scanning dex files.
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class ArouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File center = new File(classes, CENTER + ".class");
        List<String> tables = new ArrayList<>();
        File[] files = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        // When the routes directory is missing, listFiles gives null, the table list stays empty,
        // and the allMatch check below is true, so the class is left unwritten.
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName();
            // For example, ARouter$$Root$$app.class is kept and becomes the class name
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                tables.add("com.alibaba.android.arouter.routes." + name.replace(".class", ""));
            }
        }
        byte[] original = Files.readAllBytes(center.toPath());
        // ISO-8859-1 turns each byte into exactly one char, so the ASCII class names in the
        // constant pool show up as plain substrings of this text.
        String constants = new String(original, "ISO-8859-1");
        // When every table name is already in the class, it was patched on an earlier run, and the
        // file is left as it is.
        if (tables.stream().allMatch(constants::contains)) {
            return; // registered already
        }
        // With flags 0, ASM computes neither stack sizes nor frames, so visitMaxs below has to
        // widen the stack by hand.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go in before each return in loadRouterMap, so every exit path
                        // registers all tables.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each injected ldc pushes one string, which the following invokestatic
                        // pops, so the stack needs at least one slot.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // The patched class overwrites the original file in place.
        Files.write(center.toPath(), writer.toByteArray());
        System.out.println("ARouter: registered " + tables);
    }
}
