package br.com.brirerix.framework.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public class ServicesUtils {

	public static <T> boolean isServiceRunning(Context context, Class<T> clazz) {

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Matching is by fully qualified class name against every running service the system
		// reports.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (clazz.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Verifica se o serviço solicitado foi inicializado, esperando até o timeout por este evento.
	 *
	 * @param context
	 * @param clazz
	 * @param timeoutInSeconds
	 * @return true, caso o serviço tenha iniciado.
	 */
	public static <T> boolean waitServiceStart(Context context, Class<T> clazz, int timeoutInSeconds) {
		// waitServiceState returns true on timeout, so the result is negated to mean "reached the
		// state".
		return !waitServiceState(context, clazz, timeoutInSeconds, true);
	}

	/**
	 * Verifica se o serviço solicitado foi parado, esperando até o timeout por este evento.
	 *
	 * @param context
	 * @param clazz
	 * @param timeoutInSeconds
	 * @return true, caso o serviço tenha parado.
	 */
	public static <T> boolean waitServiceStop(Context context, Class<T> clazz, int timeoutInSeconds) {
		return !waitServiceState(context, clazz, timeoutInSeconds, false);
	}

	/**
	 * Faz uma verificação de tempos em tempos até que o serviço requerido alcance o status solicitado. Caso o status destino
	 * não seja alcançado, o timeout é estourado e a função retorna true, indicando que houve estouro.
	 *
	 * @param context                Contexto da aplicação
	 * @param clazz                  Classe representando o serviço requerido.
	 * @param timeoutInSeconds       Timeout para a função. Caso o valor seja menor ou igual a zero, o timeout padrão é de 60 segundos.
	 * @param statusTargetWhenReturn Indica o status que deve ser atingido para o término normal do método: true para em execução,
	 *                               false para parado.
	 * @param <T>                    Indica o tipo do serviço
	 * @return true, caso o timeout tenha sido atingido sem que o status solicitado fosse alcançado.
	 */
	private static <T> boolean waitServiceState(Context context, Class<T> clazz, int timeoutInSeconds, boolean statusTargetWhenReturn) {

		// Starts as true so the first check always runs.
		boolean stillWaiting = true;
		int timeout = 60;
		if (timeoutInSeconds > 0) {
			timeout = timeoutInSeconds;
		}
		// With timeout 5 there are at most 5 checks and about 5 s of sleep.
		int remainingChecks = timeout;

		// Espera o requisitor acabar. Este processo se encerra caso o
		// requisitor se encerre ou ultrapasse o timeout.
		while (stillWaiting && remainingChecks > 0) {

			stillWaiting = isServiceRunning(context, clazz);

			if (statusTargetWhenReturn) {
				// When waiting for start, "running" means done, so the flag is flipped to keep
				// "true" meaning "keep waiting".
				stillWaiting = !stillWaiting;
			}

			// Sleep only happens while still waiting, so reaching the target state returns without
			// an extra second.
			if (stillWaiting) {
				try {
					// Aguarda 1 segundo.
					Thread.sleep(TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));
				} catch (InterruptedException e) {
					// An interruption ends the wait, with the flag kept for the caller, as a timeout.
					Thread.currentThread().interrupt();
					return stillWaiting;
				}
			}
			remainingChecks--;
		}
		return stillWaiting;
	}

}
