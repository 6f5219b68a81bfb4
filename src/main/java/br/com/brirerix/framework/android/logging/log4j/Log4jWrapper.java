/*
 * Adapts ILog onto a log4j Logger. Each level method forwards straight to the matching Logger
 * call. The export methods ask the shared configurator for the log directory, then either zip it
 * or copy its plain files into a target folder. The context-and-tag constructors run configure
 * before fetching the logger, so messages reach the configured appenders.
 */
package br.com.brirerix.framework.android.logging.log4j;

import android.content.Context;

import br.com.brirerix.framework.android.IOUtils;
import br.com.brirerix.framework.android.ZipUtils;
import br.com.brirerix.framework.android.logging.ILog;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class Log4jWrapper implements ILog {

	private final ZipUtils zipUtils;
	private final Log4jConfigurator configurator;
	private final Logger logger;
	private final Context context;

	/**
	 * Keeps the application context rather than the caller's; configure returns at once after the
	 * first successful run.
	 */
	public Log4jWrapper(Context context, String tag) {
		this.context = context.getApplicationContext();
		this.configurator = Log4jConfigurator.getInstance();
		this.configurator.configure(this.context);

		this.logger = Logger.getLogger(tag);
		this.zipUtils = new ZipUtils(this);
	}

	/**
	 * Takes ready-made collaborators and does not call configure, so the caller decides whether
	 * log4j has been set up.
	 */
	public Log4jWrapper(Context context, Logger log, ZipUtils zipUtils,
			Log4jConfigurator configurator) {

		this.context = context;
		this.logger = log;
		this.zipUtils = zipUtils;
		this.configurator = configurator;
	}

	public Log4jWrapper(Context context) {
		this(context, "LOG");
	}

	public Log4jWrapper(Context context, Class<?> clazz) {
		this(context, clazz.getSimpleName());
	}

	@Override
	public void d(String message) {
		logger.debug(message);
	}

	@Override
	public void d(String message, Throwable throwable) {
		logger.debug(message, throwable);

	}

	@Override
	public void w(String message) {
		logger.warn(message);
	}

	@Override
	public void w(Throwable throwable) {
		logger.warn(throwable);
	}

	@Override
	public void w(String message, Throwable throwable) {
		logger.warn(message, throwable);
	}

	@Override
	public void e(String message) {
		logger.error(message);
	}

	@Override
	public void e(Throwable throwable) {
		logger.error(throwable);
	}

	@Override
	public void e(String message, Throwable throwable) {
		logger.error(message, throwable);
	}

	@Override
	public void i(String message) {
		logger.info(message);
	}

	@Override
	public void i(String message, Throwable throwable) {
		logger.info(message, throwable);
	}

	@Override
	public File export(File destFolder, String zipName) throws IOException {

		if (destFolder == null)
			throw new IllegalArgumentException(
					"O diretório de destino deve ser informado.");

		// zipName is resolved inside destFolder; e.g. folder out and name logs.zip give
		// out/logs.zip.
		File dest = new File(destFolder, zipName);

		logger.info("Exportando logs para: " + dest);

		final File source = configurator.getLogDir(context);
		zipUtils.zipDir(source, dest);

		return dest;
	}

	@Override
	public void exportTxt(File destFolder) throws IOException {

		if (destFolder == null)
			throw new IllegalArgumentException(
					"O diretório de destino deve ser informado.");

		if (!destFolder.exists())
			destFolder.mkdirs();

		logger.info("Exportando logs para: " + destFolder.getName());

		final File source = configurator.getLogDir(context);

		// Only files directly in the log directory are copied, each to the same name under
		// destFolder; subdirectories are skipped.
		for (File logFile : source.listFiles()) {
			if (!logFile.isDirectory()) {
				final File dest = new File(destFolder, logFile.getName());
				IOUtils.silentCopy(logFile, dest);
			}

		}

	}
}
