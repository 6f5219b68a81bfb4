package br.com.brirerix.framework.android.logging;

import java.io.File;
import java.io.IOException;

/**
 * Logging contract with one method per level; d, w, e and i map to debug, warn, error and info in
 * the log4j implementation. The export methods copy every file in the log directory, so callers
 * get rotated backups as well as the current file.
 */
public interface ILog {
	
	/**
	 * Emite uma mensagem de log de depuração
	 * @param message Mensagem de atividade / ocorrência.
	 */
	void d(String message);
	
	/**
	 * Emite uma mensagem de log de depuração
	 * @param message Mensagem de atividade / ocorrência.
	 * @param throwable Errro a ser redirecionado.
	 */
	void d(String message, Throwable throwable);
	
	/**
	 * Emite uma mensagem de log de alerta
	 * @param message Mensagem de atividade / ocorrência.
	 */
	void w(String message);
	
	/**
	 * Emite uma mensagem de log de alerta
	 * @param message Mensagem de atividade / ocorrência.
	 * @param throwable Errro a ser redirecionado.
	 */
	void w(String message, Throwable throwable);
	
	/**
	 * Emite uma mensagem de log de alerta
	 * @param throwable Errro a ser redirecionado.
	 */
	void w(Throwable throwable);

	/**
	 * Emite uma mensagem de log de erro
	 * @param message Mensagem de atividade / ocorrência.
	 */
	void e(String message);
	
	/**
	 * Emite uma mensagem de log de erro
	 * @param throwable Errro a ser redirecionado.
	 */
	void e(Throwable throwable);
	
	/**
	 * Emite uma mensagem de log de erro
	 * @param message Mensagem de atividade / ocorrência.
	 * @param throwable Errro a ser redirecionado.
	 */
	void e(String message, Throwable throwable);
	
	/**
	 * Emite uma mensagem de log de informação
	 * @param message Mensagem de atividade / ocorrência.
	 */
	void i(String message);
	
	/**
	 * Emite uma mensagem de log de informação
	 * @param message Mensagem de atividade / ocorrência.
	 * @param throwable Errro a ser redirecionado.
	 */
	void i(String message, Throwable throwable);

	/**
	 * Exporta o conteúdo dos logs para um arquivo compactado ZIP.
	 * @param dest Diretório onde o arquivo deve ser gravado.
	 * @param zipName Nome do atquivo ZIP a ser gerado.
	 * @return Arquivo gerado.
	 * @throws IOException Erro ao compactar os arquivos
	 */
	File export(File dest, String zipName) throws IOException;
	
	/**
	 * Copia os todos os arquivos de logs.
	 * @param dest Path to directory where files should be copied.
	 * @throws IOException Erro ao copiar os arquivos
	 */
	void exportTxt(File dest) throws IOException;

}
