package testes;

import static org.junit.jupiter.api.Assertions.fail;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Apoio dos testes das telas: roda os passos no EDT, como os cliques do usuário, acha e preenche os componentes e roda o SQL. */
public class Class_Tela {

    public interface Passo {
        void Executar() throws Exception;
    }

    /** Roda o passo no EDT e devolve aqui a falha de um assert ou a exceção dele. */
    public static void Tela(Passo passo) throws Exception {
        Throwable[] falha = {null};
        SwingUtilities.invokeAndWait(() -> {
            try {
                passo.Executar();
            } catch (Throwable t) {
                falha[0] = t;
            }
        });
        if (falha[0] instanceof Error) {
            throw (Error) falha[0];
        }
        if (falha[0] != null) {
            throw (Exception) falha[0];
        }
    }

    /** O componente do tipo com o texto dado (botões), ou o que vem logo depois do rótulo dado. */
    public static <T extends Component> T Procurar(Container raiz, Class<T> tipo, String texto, String rotulo) {
        Component anterior = null;
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c) && (texto == null || texto.equals(((AbstractButton) c).getText()))
                    && (rotulo == null || anterior instanceof JLabel && rotulo.equals(((JLabel) anterior).getText()))) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = Procurar((Container) c, tipo, texto, rotulo);
                if (achado != null) {
                    return achado;
                }
            }
            anterior = c;
        }
        return null;
    }

    /** Escolhe o primeiro item do combo que começa com o texto dado. */
    public static void Escolher(JComboBox<?> combo, String inicio) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (String.valueOf(combo.getItemAt(i)).startsWith(inicio)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        fail("sem item " + inicio);
    }

    /** A data de um texto dd.MM.yyyy HH:mm:ss. */
    public static Date Data(String texto) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(texto);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Roda o SQL; com "returning" devolve o valor, com "select" as linhas ("a b | c d"). */
    public static Object Sql(String sql, Object... p) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < p.length; i++) {
                ps.setObject(i + 1, p[i]);
            }
            if (!sql.startsWith("select") && !sql.contains("returning")) {
                ps.executeUpdate();
                return null;
            }
            List<String> linhas = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    List<String> c = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        c.add(String.valueOf(rs.getObject(i)));
                    }
                    linhas.add(String.join(" ", c));
                }
            }
            return sql.contains("returning") ? Integer.valueOf(linhas.get(0)) : String.join(" | ", linhas);
        }
    }
}
