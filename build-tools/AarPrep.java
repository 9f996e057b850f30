import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
 * links the app's and the AARs' resources with Debian's aapt (aapt1) into target/resources.ap_, compiles the
 * R classes it writes, and writes Robolectric's test_config.properties. The AAR and R classes are kept apart in
 * <build>/aar-classes and linked into target/classes, so that a class path can hold them without the app's own.
 *
 * Usage: java AarPrep.java <basedir> <framework-res.apk> <build directory>
 */
public class AarPrep {
    static final String APP_PACKAGE = "za.co.melsania.genesisauthenticatornative";
    static final String[] OTHER_APP_PACKAGES = {"za.co.melsania.genesissystems"};

    static Path base, target, classes, aarClasses, testClasses, aarDir;
    static Set<String> frameworkAttrs = new HashSet<>();
    static Map<String, String> macros = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]);
        Path frameworkRes = Path.of(args[1]);
        target = Path.of(args[2]);
        classes = target.resolve("classes");
        aarClasses = target.resolve("aar-classes");
        testClasses = target.resolve("test-classes");
        aarDir = target.resolve("aar");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        testAars.removeAll(mainAars);

        String stamp = mainAars + "\n" + testAars;
        Path stampFile = aarDir.resolve("stamp");
        boolean unpack = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp)
                || !Files.exists(aarClasses.resolve("androidx/appcompat/app/AppCompatActivity.class"));
        Map<String, Path> resDirs = new LinkedHashMap<>();
        if (unpack) {
            deleteTree(aarDir);
            deleteTree(aarClasses);
            Files.createDirectories(aarDir);
            loadFrameworkAttrs(frameworkRes);
            for (Path aar : mainAars) collectMacros(aar);
            for (Path aar : mainAars) unpackAar(aar, aarClasses, resDirs);
            for (Path aar : testAars) unpackAar(aar, testClasses, null);
            Files.writeString(aarDir.resolve("packages.txt"), String.join("\n", resDirs.keySet()));
            Files.writeString(stampFile, stamp);
        } else {
            for (String pkg : Files.readAllLines(aarDir.resolve("packages.txt"))) {
                if (!pkg.isBlank()) resDirs.put(pkg, aarDir.resolve(pkg).resolve("res"));
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        if (unpack || newest(manifest, res, assets) > (Files.exists(apk) ? Files.getLastModifiedTime(apk).toMillis() : 0)) {
            deleteTree(gen);
            Files.createDirectories(gen);
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes.toString(),
                    "-J", gen.toString(), "-F", apk.toString(), "--max-res-version", "30"));
            if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
            for (Path dir : resDirs.values()) cmd.addAll(List.of("-S", dir.toString()));
            if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
            List<String> extra = new ArrayList<>(List.of(OTHER_APP_PACKAGES));
            extra.addAll(resDirs.keySet());
            cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            compileR(gen);
        }
        link(aarClasses, classes);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) out.add(Path.of(s.trim()));
        }
        return out;
    }

    // Hard links (a copy where links fail) of every file not yet in the output directory.
    static void link(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.exists(t) && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(t.getParent());
                Files.deleteIfExists(t);
                try {
                    Files.createLink(t, f);
                } catch (IOException | UnsupportedOperationException e) {
                    Files.copy(f, t, java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    static long newest(Path... paths) throws IOException {
        long max = 0;
        for (Path path : paths) {
            if (!Files.exists(path)) continue;
            try (Stream<Path> s = Files.walk(path)) {
                for (Path f : (Iterable<Path>) s::iterator) max = Math.max(max, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return max;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(f);
        }
    }

    static void loadFrameworkAttrs(Path frameworkRes) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)").matcher(out);
        while (m.find()) frameworkAttrs.add(m.group(1));
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                String text = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = MACRO.matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static void unpackAar(Path aar, Path classesOut, Map<String, Path> resDirs) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String pkg = null;
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            if (manifest != null) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8));
                if (m.find()) pkg = m.group(1);
            }
            boolean hasRes = false;
            Path resOut = aarDir.resolve(pkg == null ? aar.getFileName().toString() : pkg).resolve("res");
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e), classesOut);
                } else if (name.startsWith("res/") && resDirs != null) {
                    hasRes = true;
                    Path out = resOut.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (name.endsWith(".xml")) data = fixXml(name, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(out, data);
                }
            }
            ZipEntry rtxt = zip.getEntry("R.txt");
            if (hasRes && rtxt != null) {
                // Material's layouts use @id/x before @+id/x: declare every id the library's R.txt names.
                StringBuilder ids = new StringBuilder("<resources>\n");
                Matcher m = Pattern.compile("(?m)^int id (\\w+) ")
                        .matcher(new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) ids.append("<item type=\"id\" name=\"").append(m.group(1)).append("\"/>\n");
                Files.createDirectories(resOut.resolve("values"));
                Files.writeString(resOut.resolve("values/aar_ids.xml"), ids.append("</resources>\n"));
            }
            if (hasRes && pkg != null && resDirs != null) resDirs.put(pkg, resOut);
        }
    }

    static void unpackJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.endsWith("module-info.class") || name.startsWith("META-INF/")
                    && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith("MANIFEST.MF"))) {
                continue;
            }
            Path f = out.resolve(name);
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // Rewrites of AAR resource syntax that aapt1 (Android 10) rejects.
    static String fixXml(String name, String text) {
        text = MACRO.matcher(text).replaceAll("");
        Matcher mr = Pattern.compile("@macro/(\\w+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (mr.find()) mr.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
        mr.appendTail(sb);
        text = sb.toString();
        if (name.startsWith("res/values")) {
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Attrs of a newer framework: in a styleable they become app attrs named android_X, so the R field
            // keeps its name; style items that set them are dropped.
            Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(text);
            sb = new StringBuilder();
            while (m.find()) {
                String attr = m.group(1);
                m.appendReplacement(sb, frameworkAttrs.contains(attr) ? Matcher.quoteReplacement(m.group())
                        : "<attr name=\"android_" + attr + "\" format=\"float|reference|color|dimension|boolean|integer|string\"/>");
            }
            m.appendTail(sb);
            text = sb.toString();
            m = Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>").matcher(text);
            sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            text = dedupeStyleableAttrs(sb.toString());
        } else {
            Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text);
            sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static String dedupeStyleableAttrs(String text) {
        Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (block.find()) {
            Set<String> seen = new LinkedHashSet<>();
            Matcher attr = Pattern.compile("(?s)<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(block.group());
            StringBuilder b = new StringBuilder();
            while (attr.find()) attr.appendReplacement(b, seen.add(attr.group(1)) ? Matcher.quoteReplacement(attr.group()) : "");
            attr.appendTail(b);
            block.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        block.appendTail(sb);
        return sb.toString();
    }

    // aapt1 writes megabytes of javadoc into each R.java: strip the comments, then compile the R classes here,
    // once per link, so that javac of the app's sources does not recompile them on every build.
    static void compileR(Path gen) throws IOException {
        List<String> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String text = Files.readString(f);
                text = text.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)^\\s*\\n", "");
                // aapt1 has no navigation type: the graphs live in res/xml, and R.navigation mirrors R.xml.
                Matcher xml = Pattern.compile("(?s)public static final class xml \\{.*?\\}").matcher(text);
                if (xml.find() && !text.contains("class navigation")) {
                    text = text.substring(0, xml.end()) + "\n" + xml.group().replace("class xml", "class navigation")
                            + text.substring(xml.end());
                }
                Files.writeString(f, text);
                files.add(f.toString());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> args = new ArrayList<>(List.of("-nowarn", "-proc:none", "-encoding", "UTF-8", "-d", aarClasses.toString(),
                "-cp", aarClasses.toString()));
        args.addAll(files);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        int rc = javac.run(null, null, err, args.toArray(new String[0]));
        if (rc != 0) {
            System.err.write(err.toByteArray());
            throw new IllegalStateException("javac of the R classes failed");
        }
    }
}
