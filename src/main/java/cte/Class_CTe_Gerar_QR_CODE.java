/*
 * Builds the consultation link that goes into a CT-e's QR code from the state's portal URL, the
 * access key and the environment. It writes a 600x600 PNG of that link to "qrcode.png" in the
 * working directory and returns the link.
 */
package cte;

import cte_documentos.Class_Web_Services_CTe;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;

public class Class_CTe_Gerar_QR_CODE {

	public static String QR_CODE(String chave, String versao) {

		// This stays empty if opening the output file fails. If only the write fails, the link was
		// already assigned and is still returned.
		String qrCode = "";

		try {

			Class_Web_Services_CTe.UF();
			String codigoDoEstado = Class_Web_Services_CTe.CodigoEstado;

			String url = "";

			// Codes 41 and 51 have their own URL. Any other code gets the SVRS portal URL.
			switch (codigoDoEstado) {
			// "43" and every unlisted code share the SVRS address.
			case "43": // Rio Grande Do Sul
			default:

				url = "https://dfe-portal.svrs.rs.gov.br/cte/QRCode?";

				break;

			case "41": // Paraná

				url = "http://www.fazenda.pr.gov.br/cte/qrcode?";

				break;

			case "51": // Mato Grosso

				url = "https://www.sefaz.mt.gov.br/cte/qrcode?";

				break;

			}

			String ambiente = String.valueOf(Class_Web_Services_CTe.Ambiente);

			String link = url + "chCTe=" + chave + "&tpAmb=" + ambiente;

			String nomeArquivo = "qrcode.png";
			try (FileOutputStream f = new FileOutputStream(nomeArquivo)) {
				ByteArrayOutputStream out = QRCode.from(link).to(ImageType.PNG).withSize(600, 600).stream();

				qrCode = link;
				f.write(out.toByteArray());
			}

			System.out.println("QR CODE -> " + link);
			// saida como arquivo "qrcode.png"
		} catch (IOException e) {

			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString());

		}

		return qrCode;

	}

}
