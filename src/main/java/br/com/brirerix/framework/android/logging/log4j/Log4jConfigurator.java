/*
 * Sets up log4j's root logger from the log.properties asset: it resolves a log directory, attaches
 * a size-rolling file appender and, when enabled, a logcat appender, and sets the root level. A
 * single shared instance holds the loaded properties, and configure has to run before messages
 * reach the file. getLogDir is also called on its own by code that exports the log files.
 */
package br.com.brirerix.framework.android.logging.log4j;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import br.com.brirerix.framework.android.AssetsUtils;

import de.mindpipe.android.logging.log4j.LogCatAppender;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Configurador de log. Configura os appenders, patterns e filters do log4j.
 * 
 */
public class Log4jConfigurator {

	private static final String TAG = "LogConfigurator";

	private static Log4jConfigurator instance;

	/**
	 * Loaded lazily by loadProperties on first use and reused afterwards, so later changes to the
	 * asset are not seen by this instance.
	 */
	private Properties logConfig = null;
	/**
	 * Once true, later configure calls return at once without touching the root logger.
	 */
	private volatile boolean isConfigured = false;

	private Log4jConfigurator() {

	}

	/**
	 * Lazy singleton; synchronized so that threads calling first at once share one instance, whose
	 * configure is synchronized too.
	 */
	public static synchronized Log4jConfigurator getInstance() {
		if (instance == null)
			instance = new Log4jConfigurator();

		return instance;
	}

	public File getLogDir(Context context) {

		loadProperties(context);

		File logDir = null;
		final String filesPath = logConfig.getProperty("log.dir");

		// External app storage is used only when it is mounted and the app is debuggable; e.g.
		// log.dir "logs" on such a build gives externalFilesDir/logs, otherwise filesDir/logs.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			logDir = new File(context.getExternalFilesDir(null), filesPath
					+ "/");

		} else {
			logDir = new File(context.getFilesDir(), filesPath + "/");

		}

		// The result of mkdirs is ignored, so an already existing directory is fine.
		logDir.mkdirs();

		return logDir;
	}

	private void loadProperties(Context context) {
		if (logConfig == null) {
			logConfig = new Properties();

			try {
				// Replaces the empty Properties made above; if loading throws, that empty set
				// stays and every getProperty call returns null.
				logConfig = AssetsUtils.loadPropertiesFromAsset(context,
						"log.properties");

			} catch (Exception e) {
				Log.e(TAG, "Erro ao carregar as configurações da aplicação");
			}

		}
	}

	public synchronized void configure(Context context) {
		if (isConfigured)
			return;

		try {
			loadProperties(context);

			final File logDir = getLogDir(context);
			final String fileName = logConfig.getProperty("root.file.name");

			File logFile = new File(logDir, fileName);
			String logFilePath = logFile.getAbsolutePath();
			String pattern = logConfig.getProperty("root.file.pattern");
			// parseInt throws on a missing or non-numeric value, and the catch below then logs it
			// and leaves isConfigured false.
			int maxFileSize = Integer.parseInt(logConfig
					.getProperty("root.file.maxsize"));
			int maxBackupIndex = Integer.parseInt(logConfig
					.getProperty("root.file.maxbackupsize"));
			// parseBoolean gives false for a missing value, so logcat output is on only when the
			// property is "true", in any case.
			boolean useLogcat = Boolean.parseBoolean(logConfig
					.getProperty("root.uselogcat"));
			final String rootLevel = logConfig.getProperty("root.level");
			final String logcatPattern = "%m%n";

			final Logger root = Logger.getRootLogger();
			// Clears appenders from an earlier attempt so that a retry does not duplicate output.
			root.removeAllAppenders();
			root.setAdditivity(false);

			// For a null or unknown name, Level.toLevel falls back to DEBUG.
			root.setLevel(Level.toLevel(rootLevel));

			final RollingFileAppender fileAppender = configureFileLog(logFilePath, pattern,
					maxFileSize, maxBackupIndex);
			root.addAppender(fileAppender);

			if (useLogcat) {
				root.addAppender(configureLogcat(logcatPattern));
			}

			root.debug("Logs configurados com sucesso.");
			// Set only after every appender was added, so a failure, or a log file that could not
			// be opened, leaves configuration open to retry.
			this.isConfigured = fileAppender != null;

		} catch (Throwable t) {
			Log.e(TAG, "Erro ao configurar o log4j.", t);
		}
	}

	/**
	 * Configura o log em arquivo.
	 */
	private RollingFileAppender configureFileLog(String filePath,
			String pattern, int maxFileSize, int maxBackupIndex) {
		final Layout layout = new PatternLayout(pattern);
		RollingFileAppender fileAppender = null;

		try {
			fileAppender = new RollingFileAppender(layout, filePath);
		} catch (IOException e) {
			Log.e(TAG, "setFile", new RuntimeException(
					"Exception configuring log system", e));
			// Returning null here means a null appender is handed to addAppender, which ignores it.
			return null;
		}
		fileAppender.setMaxBackupIndex(maxBackupIndex);
		// The size is in bytes; once it is exceeded the file rolls into numbered backups, keeping
		// up to maxBackupIndex of them.
		fileAppender.setMaximumFileSize(maxFileSize);
		fileAppender.setImmediateFlush(true);

		return fileAppender;
	}

	/**
	 * Configura o log no console
	 */
	private LogCatAppender configureLogcat(String pattern) {
		final Layout layout = new PatternLayout(pattern);
		return new LogCatAppender(layout);
	}

	/**
	 * Refusing clone keeps the singleton from being copied.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

}
