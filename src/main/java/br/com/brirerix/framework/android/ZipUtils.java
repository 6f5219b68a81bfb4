/*
 * Extracts a zip archive into an existing writable directory, and builds a zip from every file
 * under a directory tree. unzipFile hands each archive entry to unzipEntry, which rejects paths
 * outside the target before writing. zipDir checks its arguments, replaces an existing target and
 * starts the recursive zipFiles walk. The ILog only receives close-failure warnings and a note
 * when the target is replaced, so close errors never abort an operation. getZipOutputStream and
 * getFileInputStream are protected so a subclass can supply other streams.
 */
package br.com.brirerix.framework.android;

import br.com.brirerix.framework.android.logging.ILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Required by the constructor, but initializeForTests replaces it without the null check.
     */
    private ILog log;

    public ZipUtils(ILog log) {
        if (log == null) {
            throw new IllegalArgumentException("O log não pode ser nulo");
        }

        this.log = log;
    }

    /**
     * Usado para informar um mock de ILog para os testes.
     * @param log
     */
    public void initializeForTests(ILog log) {
        this.log = log;
    }

    /**
     * Extrai um arquivo para o diretório informado.
     * @param zipFile
     * @param destDir
     * @param overwrite caso a operação encontre um arquivo existente e não esteja configurado para overwrite, uma exceção será lançada.
     * @throws IOException
     */
    public void unzipFile(File zipFile, File destDir, boolean overwrite) throws IOException {
        // All checks run before the archive is opened, and destDir must already exist because it
        // is never created here.
        if (zipFile == null || destDir == null)
            throw new IllegalArgumentException("O arquivo zip e o diretório de destino devem ser informados.");
        if (!zipFile.exists() || !zipFile.canRead())
            throw new IOException(String.format("O arquivo zip (%s) não foi encontrado ou está inacessível.", zipFile));
        if (!destDir.exists() || !destDir.isDirectory() || !destDir.canWrite())
            throw new IOException(String.format("O diretório de destino (%s) não foi encontrado ou está inacessível.", destDir));

        ZipFile zipFileObj = null;
        try {
            zipFileObj = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zipFileObj.entries();
            while (entries.hasMoreElements()) {
                // Entries are handled one at a time in archive order. An exception stops the loop
                // and leaves files from earlier entries on disk.
                unzipEntry(destDir, zipFileObj, entries.nextElement(), overwrite);
            }
        } finally {
            if (zipFileObj != null) {
                try {
                    // A failed close is only logged, so it cannot hide an exception thrown by the
                    // loop.
                    zipFileObj.close();
                } catch (IOException e) {
                    log.w("Erro ao fechar um stream:", e);
                }
            }
        }

    }

    private void unzipEntry(final File destDir, ZipFile zipfile, ZipEntry entry, boolean overwrite) throws IOException {
        File outputFile = new File(destDir, entry.getName());

        // Impede que entradas com ".." gravem fora do diretório de destino
        String destPath = destDir.getCanonicalPath();
        String outputPath = outputFile.getCanonicalPath();
        // Canonical paths resolve "..": with destDir /data/out, entry "../x" becomes /data/x and
        // is rejected. Appending the separator keeps /data/outer from matching as a prefix.
        if (!outputPath.equals(destPath) && !outputPath.startsWith(destPath + File.separator)) {
            throw new IOException(String.format("Entrada fora do diretório de destino: %s", entry.getName()));
        }

        if (entry.isDirectory()) {
            outputFile.mkdirs();
        } else {
            InputStream in = null;
            OutputStream out = null;
            final byte[] buffer = new byte[1024];
            int n;
            try {
                // Archives need not list directory entries, so a file's missing parent folders are
                // created here.
                if (!outputFile.getParentFile().exists()) {
                    outputFile.getParentFile().mkdirs();
                }

                in = zipfile.getInputStream(entry);
                // An existing file aborts the extraction unless overwrite is set. With overwrite,
                // the file is deleted and recreated empty before the copy.
                if (outputFile.exists()) {
                    if (!overwrite)
                        throw new IOException(String.format("Arquivo %s já existe", outputFile.getPath()));
                    else {
                        outputFile.delete();
                        outputFile.createNewFile();
                    }
                }

                out = new FileOutputStream(outputFile);

                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }

            } finally {
                try {
                    // in is opened before the existence check, so it is closed here even when that
                    // check throws.
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    log.w("Erro ao fechar um stream:", e);
                }
            }

        }
    }

    /**
     * Cria um arquivo ZIP reunindo todos os arquivos encontrados no diretório e todos os seus subdiretórios recursivamente, sem incluir os diretórios.
     * @param dirToZip
     * @param toFile
     * @throws IOException
     */
    public void zipDir(File dirToZip, File toFile) throws IOException {
        // Missing arguments raise IllegalArgumentException and unusable paths raise IOException,
        // all before the target is touched.
        if (dirToZip == null || toFile == null) {
            throw new IllegalArgumentException("O diretório a ser compactado e o arquivo de destino devem ser informados.");
        }
        if (!dirToZip.exists() || !dirToZip.isDirectory() || !dirToZip.canRead()) {
            throw new IOException(String.format("O diretório a ser compactado (%s) não foi encontrado ou está inacessível.", dirToZip));
        }
        if (!toFile.getParentFile().exists() || !toFile.getParentFile().canWrite()) {
            throw new IOException(String.format("O diretório de destino (%s) não foi encontrado ou está inacessível", toFile));
        }
        if (toFile.exists()) {
            // An existing target is deleted first and logged; if the deletion fails, no archive is
            // written.
            if (toFile.delete()) {
                log.i("Arquivo de destino removido: " + toFile.getAbsolutePath());
            } else {
                throw new IOException("O arquivo informado já existe e não foi possível sobrescrevê-lo.");
            }
        }

        ZipOutputStream zipOutputStream = null;

        try {
            zipOutputStream = getZipOutputStream(toFile);
            // The walk starts with an empty ancestor stack, so top-level files get bare names and
            // dirToZip's own name never appears in the archive.
            Stack<File> rootDirs = new Stack<File>();
            zipFiles(rootDirs, dirToZip.listFiles(), zipOutputStream);
        } finally {
            if (zipOutputStream != null) {
                try {
                    // Closing also writes the archive's closing directory; a failure here is
                    // logged, not thrown.
                    zipOutputStream.close();
                } catch (IOException e) {
                    log.w("Erro ao fechar um stream: ", e);
                }
            }
        }
    }

    /**
     * A subclass can override this to substitute the stream that receives the archive bytes.
     */
    protected ZipOutputStream getZipOutputStream(File toFile) throws FileNotFoundException {
        return new ZipOutputStream(new FileOutputStream(toFile));
    }

    protected FileInputStream getFileInputStream(File f) throws FileNotFoundException {
        return new FileInputStream(f);
    }

    /**
     * Util recursiva de compactação.
     * Diretórios são ignorados.
     * @param rootDirs Utilizado para a recursividade. O caller deste método deve passar uma instância vazia.
     * @param files
     * @param zipOutputStream
     * @throws IOException
     */
    protected void zipFiles(Stack<File> rootDirs, File[] files, ZipOutputStream zipOutputStream) throws IOException {
        final byte[] buffer = new byte[1024];
        FileInputStream in = null;
        for (File f : files) {
            // Directories add no entry of their own, so empty directories are absent from the
            // archive.
            if (f.isDirectory()) {
                // The stack holds the folders between dirToZip and the current file. It is pushed
                // before recursing and popped after, so siblings see the same path.
                rootDirs.push(f);
                zipFiles(rootDirs, f.listFiles(), zipOutputStream);
                rootDirs.pop();
            } else {
                try {
                    in = getFileInputStream(f);

                    // Monta o nome da entrada a partir dos diretórios em que o arquivo está
                    String entryName = "";
                    // Stack iterates from bottom to top, so outer folders come first: x.txt under
                    // a/b becomes "a/b/x.txt", using the platform separator.
                    for (File rootDir : rootDirs) {
                        entryName += rootDir.getName() + File.separator;
                    }
                    entryName += f.getName();

                    zipOutputStream.putNextEntry(new ZipEntry(entryName));
                    int length;

                    while ((length = in.read(buffer)) > 0) {
                        zipOutputStream.write(buffer, 0, length);
                    }

                    zipOutputStream.closeEntry();
                    // Closing and nulling in on success leaves the finally block to close it only
                    // when copying threw.
                    in.close();
                    in = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            log.w("Erro ao fechar um stream: ", e);
                        }
                    }
                }
            }
        }
    }

}
