package cte_documentos;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import personalizados.IbrOptionpane;

/** Dados do web service do CT-e conforme a UF da empresa emissora (INF_EMPRESA, EMPRESA_ID 1). */
public class Class_Web_Services_CTe {

    /** Código IBGE da UF, como "43": os dois primeiros dígitos do código IBGE da cidade da empresa. */
    public static String CodigoEstado = "";
    /** tpAmb: 1 produção, 2 homologação. */
    public static int Ambiente = 2;
    /** Endereço do web service de recepção de eventos do CT-e (CteRecepcaoEvento). */
    public static String RecepcaoEvento = "";

    /** Põe em RecepcaoEvento o endereço do ambiente do CT-e (CTE_RECEPCAO_EVENTO_H ou _P do config.properties). */
    public static void Sefaz() {
        RecepcaoEvento = Class_Conexao.CONFIG.getProperty("CTE_RECEPCAO_EVENTO_" + Class_Ambiente_CTe.AMBIENTE_CTE(), "").trim();
    }

    /** Põe em CodigoEstado o código da UF da empresa e em Ambiente o ambiente do CT-e. */
    public static void UF() {
        Ambiente = Class_Ambiente_CTe.AMBIENTE_CTE().equals("H") ? 2 : 1;
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_IBGE from INF_EMPRESA where EMPRESA_ID=?")) {
            Pstmt.setInt(1, 1);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    CodigoEstado = rs.getString("EMPRESA_IBGE").replaceAll("[^0-9]", "").substring(0, 2);
                }
            }
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("CTE", "CLASS_WEB_SERVICES_CTE", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
    }
}
